/*
 * Builds the account tab: a list whose header and footer switch between logged-in and logged-out
 * layouts, over seven rows fed to AccountAdapter. onResume reloads the stored user, swaps the
 * header and footer, and calls dataQuery. dataQuery first shows seven "0" rows, then, for a
 * logged-in user, sends two requests: one for the unread-message count, which rebuilds the rows,
 * and one for account figures, which fill the header's text views. Swipe-to-refresh and a
 * successful claim in stockAction run dataQuery again. isMessage and isVisibleToUser link
 * setUserVisibleHint and the message callback so that PlayVoice.playVoice runs when both are true.
 */
package com.midator.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.AccountInfoBean;
import com.app.common.bean.BaseBean;
import com.app.common.bean.MsgNumBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.view.BaseActivity;
import com.app.common.view.BaseFragment;
import com.app.common.widget.MySwipeFreshLayout;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.midator.app.view.Account.AboutActivity;
import com.midator.app.view.Account.AboutPactActivity;
import com.midator.app.view.Account.AdPublishActivity;
import com.midator.app.view.Account.LogoutActivity;
import com.midator.app.view.Account.ModifyInfoActivity;
import com.midator.app.view.Account.MsgActivity;
import com.midator.app.view.Account.MyTeamActivity;
import com.midator.app.view.Account.WithdrawActivity;
import com.midator.app.view.Account.WithdrawDetailActivity;
import com.midator.app.view.Home.ShareWindow;
import com.midator.app.view.UserStatus.LoginActivity;
import com.midator.app.view.adapter.AccountAdapter;
import com.midator.app.view.dialog.MyQuestionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class AccountFragment extends BaseFragment {

    /**
     * Set only by the message-count response: true when the returned count is above zero. For
     * example, "3" gives true and "0" gives false.
     */
    private boolean isMessage = false;
    /**
     * Copy of the visibility hint, kept so the asynchronous message callback can check it later.
     */
    private boolean isVisibleToUser = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Either order of events leads to the call. If the count arrives while the tab is hidden,
        // becoming visible triggers it here. If the tab is already visible, the callback triggers
        // it.
        if (isVisibleToUser&& isMessage) {
            PlayVoice.playVoice(getContext());
        }
    }
    /**
     * The ShareWindow is created and initialised once, on first use, and then reused. pModel is
     * set to null before every show, and 100 is passed through unchanged.
     */
    public void showShareWindow(View v) {
        if (shareWindow == null) {
            shareWindow = new ShareWindow(this.getActivity());
            shareWindow.init();
        }
        shareWindow.pModel = null;
        shareWindow.showShareWindow(v, 100);
    }
    private ListView listView;
    /**
     * Raw list of seven strings, one per adapter row. Only the fifth entry ever holds a value
     * other than "0".
     */
    private ArrayList resultList;
    private AccountAdapter adapter;
    private MySwipeFreshLayout mySwipeFreshLayout;
    private TextView nameTV;
    /**
     * Null while logged out. It is reloaded on every onResume, and the click handlers test it to
     * send the user to LoginActivity instead.
     */
    private UserBean user;
    private View loginHeaderView;
    private View logoutHeaderView;
    private View footerView;
    private Button loginBtn;
    private ImageView ivQuestion;
    private Button withdrawBtn, withdrawDetailBtn;
    private ShareWindow shareWindow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_account, container, false);
        listView = (ListView) mContentView.findViewById(R.id.account_listview);
        resultList = new ArrayList();
        // Headers and the footer are inflated without a parent and kept in fields, so onResume can
        // attach and detach them from the list.
        loginHeaderView = inflater.inflate(R.layout.account_header_login, null);
        logoutHeaderView = inflater.inflate(R.layout.account_header_logout, null);
        footerView = inflater.inflate(R.layout.account_footer, null);
        loginBtn = (Button) logoutHeaderView.findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });
        nameTV = (TextView)loginHeaderView.findViewById(R.id.account_name_tv);
        nameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModifyInfoActivity.class);
                getActivity().startActivity(intent);
            }
        });
        ivQuestion = (ImageView)loginHeaderView.findViewById(R.id.iv_question);
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQuestionDialog myQuestionDialog=new MyQuestionDialog(getActivity(), R.style.Dialog);
                myQuestionDialog.getWindow().setGravity(Gravity.CENTER);
                myQuestionDialog.show();
            }
        });
        withdrawBtn = (Button) loginHeaderView.findViewById(R.id.account_withdraw_btn);
        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount sent is whatever text the Withdrawable view shows. That is the value
                // lgAccountInfo last wrote, or the layout's default if no response has arrived
                // yet.
                TextView Withdrawable = (TextView)mContentView.findViewById(R.id.Withdrawable);
                Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                intent.putExtra("withdraw",Withdrawable.getText().toString());
                getActivity().startActivity(intent);
            }
        });
        withdrawDetailBtn = (Button) loginHeaderView.findViewById(R.id.account_detail_btn);
        withdrawDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WithdrawDetailActivity.class);
                getActivity().startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // With no user, a tap on any position opens the login screen.
                if (user == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // ListView counts header views in positions, so with the login header at
                    // position 0, positions 1 to 7 map to adapter rows 0 to 6. Position 8, the
                    // footer, matches no branch and does nothing.
                    if (index == 1) {
                        Intent intent = new Intent(getActivity(), ModifyInfoActivity.class);
                        getActivity().startActivity(intent);
                    }
                    else if (index == 2) {
                        Intent intent = new Intent(getActivity(), MyTeamActivity.class);
                        getActivity().startActivity(intent);
                    }
                    else if (index == 3) {
                        PlayVoice.playVoice(getContext());
                        // The share window is anchored to the row that was tapped.
                        showShareWindow(view);
                    }
                    else if (index == 4) {
                        Intent intent = new Intent(getActivity(), AdPublishActivity.class);
                        getActivity().startActivity(intent);
                    }
                    else if (index == 5) {
                        Intent intent = new Intent(getActivity(), MsgActivity.class);
                        getActivity().startActivity(intent);
                    }
                    else if (index == 6) {
                        Intent intent = new Intent(getActivity(), AboutActivity.class);
                        getActivity().startActivity(intent);
                    }
                    else if (index == 7) {
                        Intent intent = new Intent(getActivity(), AboutPactActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        mySwipeFreshLayout = (MySwipeFreshLayout) mContentView.findViewById(R.id.account_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // dataQuery sets refreshing back to false as its first step, so the spinner stops
                // before either response arrives.
                mySwipeFreshLayout.setRefreshing(true);
                dataQuery();
            }
        });
        footerView.findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LogoutActivity.class);
                getActivity().startActivity(intent);
            }
        });

        loginHeaderView.findViewById(R.id.account_y_stock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == user) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // Claims the direct reward. Only reachable with a non-null user, which
                    // stockAction needs for user.userId.
                    stockAction("0");
                }
            }
        });
        loginHeaderView.findViewById(R.id.account_y_teamstock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == user) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // Same as the button above, but claims the team reward.
                    stockAction("1");
                }
            }
        });
        return mContentView;
    }
    /**
     * Sends the user id and reward type as a JSON object to lgGetStock. A response code of "0"
     * means success: it shows a toast and reruns dataQuery so the header figures update. Any other
     * code shows the server's msg text. Callers must check that user is non-null first.
     */
    public void stockAction(String type) {
        Map map = new HashMap();
        map.put("userId", user.userId);
        map.put("type", type); //奖励类型，1：团队奖励，0：直推奖励
        String data = new Gson().toJson(map);
        HttpApi.lgGetStock(this, data, new IResponseCallback<BaseBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull BaseBean bean) {
                if (bean.code.equals("0")) {
                    ((BaseActivity)getActivity()).showToast("恭喜您，领取成功");
                    dataQuery();
                } else{
                    ((BaseActivity)getActivity()).showToast(bean.msg);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });



    }
    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login or logout done in another activity takes effect
        // when the user returns here.
        user = SharedPrefsUtil.getUserInfo();
        if (user != null) {
            // All headers and the footer are removed before the right ones are added, so the list
            // never holds duplicates across resumes. removeHeaderView and removeFooterView just
            // return false for a view that is not attached.
            listView.removeHeaderView(logoutHeaderView);
            listView.removeHeaderView(loginHeaderView);
            listView.removeFooterView(footerView);
            listView.addHeaderView(loginHeaderView);
            listView.addFooterView(footerView);

            dataQuery();
        } else {
            // When logged out dataQuery shows only the zero rows and sends no request.
            listView.removeHeaderView(loginHeaderView);
            listView.removeHeaderView(logoutHeaderView);
            listView.addHeaderView(logoutHeaderView);
            listView.removeFooterView(footerView);
            dataQuery();
        }
    }

    /**
     * Builds a fresh adapter on each call instead of updating the old one. The two requests are
     * independent and may finish in any order. The message callback replaces only the list rows,
     * and the account callback writes only to header and content text views, so neither overwrites
     * the other's output.
     */
    private void dataQuery() {
        // Stops any refresh indicator at once, both for the swipe path and for calls from onResume
        // and stockAction.
        mySwipeFreshLayout.setRefreshing(false);
        resultList = new ArrayList();
        resultList.add("0");
        resultList.add("0");
        resultList.add("0");
        resultList.add("0");
        resultList.add("0");
        resultList.add("0");
        resultList.add("0");
        adapter = new AccountAdapter(resultList, getActivity());
        listView.setAdapter(adapter);

        // Logged out: the placeholder rows stay and no request is sent.
        if (user == null) return;
        //---------------------------------未读消息---------------------------------
        Map map = new HashMap();
        map.put("userId", user.userId);
        String data = new Gson().toJson(map);
        HttpApi.lgMsgNum(this, data, new IResponseCallback<MsgNumBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull MsgNumBean bean) {
                if (bean.code.equals("0")) {
                    resultList = new ArrayList();
                    resultList.add("0");
                    resultList.add("0");
                    resultList.add("0");
                    resultList.add("0");
                    // Index 4 in this list is list position 5 once the header is counted, which is
                    // the row that opens MsgActivity.
                    resultList.add(bean.getMessageNum()); //消息中心
                    resultList.add("0");
                    resultList.add("0");
                    isMessage=Integer.valueOf(bean.getMessageNum())>0?true:false;
                    if (isVisibleToUser&&isMessage) {
                        PlayVoice.playVoice(getContext());
                    }
                    // A new adapter is built only on a "0" code. On any other code, the
                    // placeholder rows set before the request stay in place.
                    adapter = new AccountAdapter(resultList, getActivity());
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

        //---------------------------------统计数据---------------------------------
        Map accountMap = new HashMap();
        accountMap.put("userId", user.userId);
        String accountData = new Gson().toJson(accountMap);
        HttpApi.lgAccountInfo(this, accountData, new IResponseCallback<AccountInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull AccountInfoBean bean) {
                // These views are looked up from mContentView. Header views become findable this
                // way once they are attached to the list, which onResume does before calling
                // dataQuery.
                if (bean.code.equals("0")) {
                    ((TextView)mContentView.findViewById(R.id.account_stock_tv)).setText(String.valueOf(bean.getStock()));   //剩余库存
                    ((TextView)mContentView.findViewById(R.id.freeze_money)).setText(String.valueOf(bean.getFrozen()));      //冻结金额
                    ((TextView)mContentView.findViewById(R.id.Withdrawable)).setText(String.valueOf(bean.getWithdrawable())); //可提现佣金

                    ((TextView)mContentView.findViewById(R.id.account_invite_code_tv)).setText(user.userId); //邀请码

                    //微信号不为空，则显示微信信息
                    if (!TextUtils.isEmpty(user.getWeixin_openid())) {
                        ((TextView)mContentView.findViewById(R.id.account_phone_tv)).setText(user.getWeixin_name()); //微信昵称
                        // With a WeChat binding, the header shows the WeChat name, puts the phone
                        // number in nameTV and makes nameTV unclickable. Without one, it shows the
                        // login name and a fixed label in nameTV, and nameTV stays clickable to
                        // open ModifyInfoActivity.
                        nameTV.setText(user.getPhoneNumber()); //手机号指联系电话
                        nameTV.setClickable(false);
                        // If the image URL fails to load, Glide shows the account_header drawable
                        // instead.
                        Glide.with(getActivity()).load(user.getWeixin_link()).error(R.drawable.account_header).into((ImageView)mContentView.findViewById(R.id.account_user_icon)); //微信头像
                    } else { //如果微信号字段为空，则显示手机号
                        ((TextView)mContentView.findViewById(R.id.account_phone_tv)).setText(user.getLoginName()); //手机号指登录用手机
                        nameTV.setText("未绑定"); //联系电话
                        nameTV.setClickable(true);
                        Glide.with(getActivity()).load(R.drawable.account_header).error(R.drawable.account_header).into((ImageView)mContentView.findViewById(R.id.account_user_icon)); //默认头像
                    }
                    // A null direct or team figure is shown as "0", so the previous value is never
                    // left in place.
                    if(bean.getDirect()!=null) ((TextView)mContentView.findViewById(R.id.account_y_stock_tv)).setText(bean.getDirect());
                    else  ((TextView)mContentView.findViewById(R.id.account_y_stock_tv)).setText("0");
                    if(bean.getTeam()!=null) ((TextView)mContentView.findViewById(R.id.account_y_teamstock_tv)).setText(bean.getTeam());
                    else  ((TextView)mContentView.findViewById(R.id.account_y_teamstock_tv)).setText("0");

                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }
}
