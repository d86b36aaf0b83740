/*
 * Lists areas from the village API in a grid, and a tap opens HomeSelectedActivity with that
 * area's villages. init() starts the request, sets the click listener and registers the activity
 * in transactionActivities. The result replaces mAreaList and installs an adapter that reads that
 * list. Loading state goes through the inherited mBaseLoadService: success when data arrives,
 * timeout on error, and a loading screen while a reload reruns init().
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.renleren.lpdz.BaseActivity;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.AllVillageBean;
import com.renleren.lpdz.di.component.AppComponent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**   地区选择**/
public class AreaSelectActivity extends BaseActivity implements BaseView {
    @BindView(R.id.grid_view)
    GridView mGridView;
    /**
     * The list starts empty, so getCount is 0 before data arrives. onNext replaces the reference
     * rather than adding to the list.
     */
    private List<AllVillageBean.ListBean> mAreaList = new ArrayList<>();
    private ApiService mApiService;
    @Override
    public void setAppComponent(AppComponent appComponent) {
        // This must run before init(), because init() dereferences mApiService straight away.
        mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setToolbarTitle("地区选择");
        mApiService.getAllVillage()
                .compose(RxHttpResponseCompat.compatResult())
                .subscribe(new RxProgressObserver<AllVillageBean>(this,this) {

                    @Override
                    public void onNext(AllVillageBean allVillageBean) {
                        mAreaList = allVillageBean.getList();
                        // A new adapter is set on each result instead of notifying the old one, so
                        // the grid reads whatever list mAreaList now holds.
                        mGridView.setAdapter(new AreaAdapter());
                        mBaseLoadService.showSuccess();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(AreaSelectActivity.this,HomeSelectedActivity.class);
                // The cast needs getVillages() to return an actual ArrayList. position indexes
                // mAreaList directly because the adapter shows that list in order.
                intent.putParcelableArrayListExtra("houseList", (ArrayList<? extends Parcelable>) mAreaList.get(position).getVillages());
                startActivity(intent);
            }
        });
        // A reload reruns init(). The contains check keeps this activity from being added to
        // transactionActivities a second time.
        if (!transactionActivities.contains(this)) {
            transactionActivities.add(this);
        }
        startTransaction(true);
    }

    /**
     * Maps index i of mAreaList to an item_area row that shows the area name. getItem and
     * getItemId return null and 0, and the click listener does not use them because it indexes
     * mAreaList by position.
     */
    class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAreaList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when the grid has no recycled view to offer. The holder kept
            // in the tag lets reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(AreaSelectActivity.this).inflate(R.layout.item_area, null);
                holder = new ViewHolder();
                holder.tv_area = convertView.findViewById(R.id.tv_area);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_area.setText(mAreaList.get(position).getName());
            return convertView;
        }
    }
    class ViewHolder {
        TextView tv_area;
    }
    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Loading is shown before init() runs, so progress stays on screen until onNext calls
        // showSuccess.
        mBaseLoadService.showCallback(LoadingCallback.class);
        // Reload reruns all of init(): a new request and the click listener set again.
        init();
    }

    @Override
    public void showErrorMsg(String msg) {
        // The message text is not shown. Every error switches the content to the timeout callback.
        mBaseLoadService.showCallback(TimeoutCallback.class);
    }

    @Override
    public int setLayout() {
        // The screen uses the activity_house_select layout, which must contain grid_view or the
        // view binding fails.
        return R.layout.activity_house_select;
    }
}
