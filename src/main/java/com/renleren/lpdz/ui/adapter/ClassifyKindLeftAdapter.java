/*
 * Renders the left-hand kind list: each row shows a KindBean's name and styles itself from the
 * bean's selected flag. setItemChecked remembers the last chosen position so that bean's flag can
 * be cleared when another row is picked.
 */
package com.renleren.lpdz.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.data.bean.KindBean;

public class ClassifyKindLeftAdapter extends BaseQuickAdapter<KindBean, BaseViewHolder> {

    public ClassifyKindLeftAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Position from the last setItemChecked call that got past the early return; starts at
     * NO_POSITION.
     */
    private int mLastCheckedPosition = RecyclerView.NO_POSITION;

    //设置条目被选中，并刷新listview
    public void setItemChecked(int position) {
        // Calling again with the already stored position does nothing, not even a redraw.
        if (mLastCheckedPosition == position) {
            return;
        }
        // NO_POSITION means no row has been chosen yet, so there is nothing to clear.
        if (mLastCheckedPosition > RecyclerView.NO_POSITION ) {
            notifyItemChanged(mLastCheckedPosition);
            getData().get(mLastCheckedPosition).setSelected(false);
        }
        // Redraws every row after the old bean is unselected; the bean at the new position is not
        // marked here, so the caller sets its selected flag. Moving from 1 to 3 clears item 1 and
        // then stores 3.
        notifyDataSetChanged();
        mLastCheckedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, KindBean item) {
        holder.setText(R.id.tv_kind_name, item.getName());
        // Both branches set background, marker and bold text so a reused row never keeps another
        // item's look.
        if (item.isSelected()) {
            holder.getView(R.id.ll_left_parent).setBackgroundResource(R.color.white);
            holder.getView(R.id.iv_kind_selected).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_kind_name)).getPaint().setFakeBoldText(true);
        } else {
            holder.getView(R.id.ll_left_parent).setBackgroundResource(R.color.b1);
            holder.getView(R.id.iv_kind_selected).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_kind_name)).getPaint().setFakeBoldText(false);
        }

    }
}
