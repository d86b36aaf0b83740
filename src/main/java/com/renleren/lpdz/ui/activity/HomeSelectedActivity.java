/*
 * Lists the village entries passed in the "houseList" parcelable extra, showing one name per row.
 * A tap posts the chosen entry on RxBus for any subscriber and then ends the screen through
 * endTransaction. init and the click listener share the houseList field, and the listener indexes
 * it by adapter position.
 */
package com.renleren.lpdz.ui.activity;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.FFBaseActivity;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.data.bean.AllVillageBean;
import com.renleren.lpdz.di.component.AppComponent;

import java.util.List;

public class HomeSelectedActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<AllVillageBean.ListBean.VillagesBean> houseList;
    @Override
    public void init() {
        mBaseLoadService.showSuccess();
        setToolbarTitle("小区选择");
        // getParcelableArrayListExtra requires VillagesBean to be Parcelable for the list to
        // travel in the intent.
        houseList = getIntent().getParcelableArrayListExtra("houseList");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        VillageAdapter villageAdapter = new VillageAdapter(R.layout.item_text);
        villageAdapter.bindToRecyclerView(recyclerView);
        // The adapter starts empty and appends houseList in order, so an adapter position equals
        // the same index in houseList.
        villageAdapter.addData(houseList);
        villageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RxBus.getInstance().post(houseList.get(position));
                // The activity adds itself to the shared static transactionActivities list before
                // calling endTransaction(true).
                FFBaseActivity.transactionActivities.add(HomeSelectedActivity.this);
                endTransaction(true);
            }
        });
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_home_selected;
    }
    /**
     * Each row inflates item_text, and convert writes the entry's name into its text_view.
     */
    class VillageAdapter extends BaseQuickAdapter<AllVillageBean.ListBean.VillagesBean, BaseViewHolder> {
        public VillageAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllVillageBean.ListBean.VillagesBean item) {
            helper.setText(R.id.text_view,item.getName());
        }
    }

}
