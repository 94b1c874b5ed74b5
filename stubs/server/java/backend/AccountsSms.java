/*
 * Backend replacement (stubs/server): SMS verification codes for accounts. There is no SMS
 * gateway: each code is printed on the console as "SMS <phone>: <code>".
 */
package backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class AccountsSms {

    /** States: "0" register, WeChat binding, phone verify and change; "1" SMS login; "2" reset. */
    static final String REGISTER = "0";
    static final String LOGIN = "1";
    static final String RESET = "2";

    private static final long TTL_MS = 5 * 60 * 1000L;
    private static final int MAX_TRIES = 5;

    private static class Code {
        String value;
        long expires;
        int wrongTries;
    }

    private final Map<String, Code> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Issues a fresh 6-digit code for the phone and state, replacing any earlier one. */
    String issue(String phone, String state) {
        Code code = new Code();
        code.value = String.format("%06d", random.nextInt(1000000));
        code.expires = System.currentTimeMillis() + TTL_MS;
        codes.put(key(phone, state), code);
        System.out.println("SMS " + phone + ": " + code.value);
        return code.value;
    }

    /** The current unexpired code, or null. */
    String current(String phone, String state) {
        Code code = codes.get(key(phone, state));
        return code == null || expired(code) ? null : code.value;
    }

    /** Checks the given code and consumes it when right. Returns null when right, else why not. */
    String use(String phone, String state, String given) {
        if (given == null || given.isEmpty()) {
            return "请输入验证码";
        }
        Code code = codes.get(key(phone, state));
        if (code == null) {
            return "请先获取验证码";
        }
        if (expired(code)) {
            codes.remove(key(phone, state));
            return "验证码已失效，请重新获取";
        }
        if (!code.value.equals(given)) {
            if (++code.wrongTries >= MAX_TRIES) {
                codes.remove(key(phone, state));
                return "验证码错误次数过多，请重新获取";
            }
            return "验证码错误";
        }
        codes.remove(key(phone, state));
        return null;
    }

    private static boolean expired(Code code) {
        return System.currentTimeMillis() > code.expires;
    }

    private static String key(String phone, String state) {
        return phone + "|" + state;
    }
}
