package testsupport;

import com.app.common.http.IResponseCallback;

import java.util.function.Consumer;

/**
 * Sends one request through the app's own HttpApi (e.g. to set up what a test needs or to read
 * what the backend replacement now holds) and waits for its reply.
 */
public final class Calls {

    private Calls() {
    }

    /** reply names the reply's bean type, e.g. call(BaseBean.class, cb -> HttpApi.lgStopAd(tag, json, cb)). */
    @SuppressWarnings("unchecked")
    public static <T> T call(Class<T> reply, Consumer<IResponseCallback<T>> request) {
        final Object[] answer = new Object[1];
        request.accept(new IResponseCallback<T>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(T response) {
                answer[0] = response;
            }

            @Override
            public boolean onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        TestEnv.await(() -> answer[0] != null);
        return (T) answer[0];
    }
}
