/*
 * Renders each order in an order list as one row: a status label, the order number, an item count,
 * action buttons, and either one product's picture, name and price or a horizontal strip of
 * product pictures with a summed price. The status filter passed to the constructor, the order's
 * own status and the minutes between its create time and the server time together decide which of
 * the cancel, pay, service and logistics buttons show. Button taps are registered as child clicks
 * for the hosting screen to handle. Tapping the product area opens OrderDetailActivity with the
 * order id and status. timeStrToMillis turns the order's time strings into milliseconds for the
 * minute count.
 */
package com.renleren.lpdz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleren.lpdz.R;
import com.renleren.lpdz.common.Constant;
import com.renleren.lpdz.common.ImageLoader.GlideLoader;
import com.renleren.lpdz.common.utils.Arith;
import com.renleren.lpdz.common.utils.MyLog;
import com.renleren.lpdz.data.bean.OrderStatusBean;
import com.renleren.lpdz.ui.activity.OrderDetailActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class TemplateAdapter extends BaseQuickAdapter<OrderStatusBean.ListBean, BaseViewHolder> {
    /**
     * List filter chosen by the caller. Each row compares it with 0 and -2, together with the
     * order's own status, to pick its buttons.
     */
    private int status=-1;
    private Context mContext;
    /**
     * Reassigned on every multi-product bind, so it only holds the sum for the row bound most
     * recently.
     */
    private BigDecimal totalMoney;

    /**
     * The context is used to build the nested layout managers and to start OrderDetailActivity
     * from clicks.
     */
    public TemplateAdapter(Context context, int status){
        super(R.layout.template_item_item);
       this.mContext= context;
       this.status=status;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderStatusBean.ListBean item) {
        // Maps the status code to a label: closed, awaiting payment, purchasing, awaiting
        // delivery, delivering, completed. For any other code setText is not called, so a recycled
        // row keeps the label it showed before.
        switch (item.getStatus()) {
            case -1:
                helper.setText(R.id.tv_order_state, "订单关闭");
                break;
            case 0:
                helper.setText(R.id.tv_order_state, "待付款");
                break;
            case 1:
                helper.setText(R.id.tv_order_state, "采购中");
                break;
            case 2:
                helper.setText(R.id.tv_order_state, "待配送");
                break;
            case 3:
                helper.setText(R.id.tv_order_state, "配送中");
                break;
            case 4:
                helper.setText(R.id.tv_order_state, "已完成");
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_order_num,"订单编号："+item.getId()  );
        helper.setText(R.id.tv_order_amount,"共"+item.getProducts().size()+"件商品"  );
       // Minutes elapsed, cut down by integer division. Example: a create time of 10:00:00 and a
       // server time of 10:29:30 give 1,770,000 ms, which is 1,770 s and then 29 minutes, so the
       // order counts as past 28. If only the create time fails to parse, the -1 makes the
       // difference huge and positive. If only the server time fails, the result is negative and
       // never exceeds 28.
       long  orderTime= (timeStrToMillis(item.getServerTime()) - timeStrToMillis(item.getCreateTime())) / 1000 / 60;
        // The status check below runs later for every row and sets tv_order_pay visibility again,
        // keeping it hidden for such an order.
        if (orderTime>28){
            helper.getView(R.id.tv_order_pay).setVisibility(View.GONE);
            MyLog.e(""+orderTime );
        }
        MyLog.e(""+orderTime );

        // These ids are registered with BaseQuickAdapter as child views, so their taps reach the
        // adapter's item-child click listener instead of being handled here.
        helper.addOnClickListener(R.id.tv_logistics);
        helper.addOnClickListener(R.id.tv_service);
        helper.addOnClickListener(R.id.tv_qq_service);
        helper.addOnClickListener(R.id.tv_order_cancle);//取消订单
        helper.addOnClickListener(R.id.tv_order_pay);
        // && binds tighter than ||, so this is true only for an unpaid order (status 0) shown
        // under filter 0 or -2. Such rows get cancel and pay in place of the service buttons.
        if (status==0&&item.getStatus()==0||status==-2&&item.getStatus()==0){
            helper.getView(R.id.tv_service).setVisibility(View.GONE);
            helper.getView(R.id.tv_qq_service).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_cancle).setVisibility(View.VISIBLE);
            // Payment is offered only while 28 or fewer minutes have passed since the order was
            // created.
            helper.getView(R.id.tv_order_pay).setVisibility(orderTime > 28 ? View.GONE : View.VISIBLE);
        }else {
            helper.getView(R.id.tv_service).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_qq_service).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_cancle).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_pay).setVisibility(View.GONE);
        }
        // The logistics button shows only for status 3. It is set both ways because row views are
        // recycled.
        if (item.getStatus()==3){
            helper.getView(R.id.tv_logistics).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_logistics).setVisibility(View.GONE);
        }

        // Exactly one product uses the text layout. Any other count, including zero, goes to the
        // strip branch, where an empty product list shows no pictures and a total of 0.00.
        if (item.getProducts().size()==1){//一个商品
            helper.getView(R.id.rl_recyclerview_parent).setVisibility(View.GONE);
            helper.getView(R.id.rl_text_parent).setVisibility(View.VISIBLE);
            // The picture path from the product is appended to Constant.IMAGE_URL to form the load
            // address.
            GlideLoader.LoadPNG(Constant.IMAGE_URL+item.getProducts().get(0).getPictures(),helper.getView(R.id.iv_product_pic));
            helper.setText(R.id.tv_product_name,item.getProducts().get(0).getName());
            helper.setText(R.id.tv_order_totle_price,"实付款："+item.getProducts().get(0).getTradePrice());
            // This listener is set again on every bind, so a recycled row always opens the order
            // it currently shows.
            helper.getView(R.id.rl_text_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("order_id", item.getId());
                    intent.putExtra("status", item.getStatus());
                    intent.setClass(mContext, OrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }else {
            helper.getView(R.id.rl_text_parent).setVisibility(View.GONE);
            helper.getView(R.id.rl_recyclerview_parent).setVisibility(View.VISIBLE);
            // A fresh layout manager and TemplateItemAdapter are installed on every bind, so a
            // recycled row never keeps the previous order's pictures.
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            TemplateItemAdapter itemAdapter = new TemplateItemAdapter(R.layout.item_image_view);
            itemAdapter.bindToRecyclerView(recyclerView);
            itemAdapter.addData(item.getProducts());
            // Any picture in the strip opens the whole order's detail screen. The tapped position
            // is not used.
            itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("order_id", item.getId());
                    intent.putExtra("status", item.getStatus());
                    intent.setClass(mContext, OrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // Starts from zero and adds each trade price through Arith.add using their string
            // forms. For example, prices 12.5 and 7.3 give a label whose value is 19.8.
            totalMoney= new BigDecimal("0.00");
            for (int i=0;i<item.getProducts().size();i++){
                totalMoney=Arith.add(totalMoney+"", item.getProducts().get(i).getTradePrice()+"");
            }
            helper.setText(R.id.tv_order_totle_price,"实付款："+totalMoney);
        }
    }
    /**
     * Returns epoch milliseconds, parsed in the device's default time zone.
     * Returns -1 when parsing throws, including for null input.
     */
    public static Long timeStrToMillis(String time) {
        // Boxed Long, unboxed by the caller in the minute arithmetic. The value is never null,
        // because every path assigns a number.
        Long millis = -1L;
        try {
            // The pattern expects a four-digit year, then month and day joined by dashes, a space,
            // and a 24-hour time with seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            millis = sdf.parse(time).getTime();
            MyLog.e("订单时间="+millis);
        } catch (Exception e) {
            e.printStackTrace();
            millis = -1L;
        }
        return millis;
    }
}
