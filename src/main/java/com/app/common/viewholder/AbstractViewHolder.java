/*
 * Base RecyclerView holder for items of type T: subclasses fill their views in bindHolder, receive
 * the item's position through getPostion, and may override the empty setToWebViewAct click hook.
 */
package com.app.common.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * 绑定数据
     * @param t
     */
    public abstract void bindHolder(T t);

    /**
     * 子view点击监听
     * @param item
     */
    public void setToWebViewAct(Context context,T item,int posstion){

    };

   /**
     *获取数据配置对象下标 用于状态变化回写
     */
   public abstract void getPostion(int posstion);
}
