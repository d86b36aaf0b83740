/*
 * Shows the top-level product categories in a grid and opens ClassifyDetailActivity for the tapped
 * one. setAppComponent must supply the ApiService before init runs, because init fetches the
 * category list through it at once. A successful response stores the list, switches the load state
 * to success and only then builds the grid adapter, which reads that stored list directly. A
 * failure shows the timeout page, and a reload from it shows the loading page and runs init again.
 * Grid positions index straight into the stored list, both for drawing cells and for the click
 * that passes the category id as "pid".
 */
package com.renleren.lpdz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleren.lpdz.BaseFragment;
import com.renleren.lpdz.BaseView;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.loadsir.LoadingCallback;
import com.renleren.lpdz.common.loadsir.TimeoutCallback;
import com.renleren.lpdz.common.rx.RxHttpResponseCompat;
import com.renleren.lpdz.common.rx.observer.RxProgressObserver;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.ClassifyBean;
import com.renleren.lpdz.di.component.AppComponent;
import com.renleren.lpdz.ui.activity.ClassifyDetailActivity;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements BaseView {


    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.iv_classify_activity)
    ImageView mIvClassifyActivity;
    private ApiService mApiService;
    /**
     * Null until the first response arrives. The grid adapter and the click handler both read it,
     * so it must be set before the adapter is attached.
     */
    private List<ClassifyBean.ListBean> mClassifyBean;
    private List<String> classifyName=new ArrayList<>();
    private List<String> classifyIcon=new ArrayList<>();
    private BigDecimal money;

    /**
     * Puts the argument under the "name" key of the fragment's arguments bundle.
     */
    public static ClassifyFragment newInstance(String from) {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle args = new Bundle();
        args.putString("name", from);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void setAppComponent(AppComponent appComponent) {
        this.mApiService = appComponent.getApiService();
    }

    @Override
    public void init() {
        setToolbarTitle("分类");
       // The response passes through RxHttpResponseCompat.compatResult before reaching the
       // observer. RxProgressObserver is built with this fragment as its BaseView, so errors can
       // come back through showErrorMsg.
       mApiService.getBigClassify()
                .compose(RxHttpResponseCompat.<ClassifyBean>compatResult())
                .subscribe(new RxProgressObserver<ClassifyBean>(getActivity(), this) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ClassifyBean classifyBean) {

                        // Replaces the stored list with the server's list before the grid is
                        // built, so getCount and getView see the new data.
                        mClassifyBean=classifyBean.getList();
                        for (int i=0;i<mClassifyBean.size();i++){
                            classifyName.add(mClassifyBean.get(i).getName());
                            classifyIcon.add(mClassifyBean.get(i).getIconUrl());
                        }
                        // The load state is switched to success before initViews, so the grid sits
                        // in the visible content.
                        mLoadService.showSuccess();
                        initViews();
                    }
                });
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        mLoadService.showCallback(LoadingCallback.class);

        init();
    }

    private void initViews() {
        ClassifyAdapter mClassifyAdapter=new ClassifyAdapter();
        // An empty or null list leaves the grid without an adapter, which also keeps getCount from
        // being called on a null list.
        if (mClassifyBean!=null&&mClassifyBean.size()>0){
            mGridView.setAdapter(mClassifyAdapter);
            mGridView.setOnItemClickListener(new GridItemClick());
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Every error message leads to the same timeout page, and the message text is not shown.
        mLoadService.showCallback(TimeoutCallback.class);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_classify;
    }

    class ClassifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mClassifyBean.size();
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
            ViewHolder viewHolder;
            if (convertView==null){
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.item_classify,null);
                viewHolder=new ViewHolder();
                viewHolder.classifyName=convertView.findViewById(R.id.tv_classify_name);
                viewHolder.classifyIcon=convertView.findViewById(R.id.iv_classify_pic);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();

            }

            GlideLoader.LoadPNG(Constant.IMAGE_URL+mClassifyBean.get(position).getIconUrl(),viewHolder.classifyIcon);
            viewHolder.classifyName.setText(mClassifyBean.get(position).getName());
            return convertView;
        }
    }
    class ViewHolder{
        TextView classifyName;
        ImageView classifyIcon;
    }
    @OnClick({R.id.iv_classify_activity})
    public void onViewClicked() {
    }

    class GridItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position maps one-to-one onto the stored list, the same indexing getView uses to
            // draw the cell.
            if (mClassifyBean!=null&&mClassifyBean.size()>0&&mClassifyBean.get(position)!=null){//跳转到具体商品种类
                Intent intent = new Intent(getActivity(), ClassifyDetailActivity.class);
                intent.putExtra("pid", mClassifyBean.get(position).getId());
                startActivity(intent);
            }
        }
    }
}
