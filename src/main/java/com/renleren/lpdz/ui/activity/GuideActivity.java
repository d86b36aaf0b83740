/*
 * Shows a first-run guide of three pages in a ViewPager, with a row of gray dots and a separate
 * indicator that slides along them as the user swipes. onCreate checks a stored "IS_SHOW_GUIDE"
 * flag and jumps straight to MainActivity if it is set. Otherwise it builds the pages and dots,
 * and a one-time layout listener measures the dot spacing that onPageScrolled uses to place the
 * indicator. The start button is visible only on the last page; it sets the flag and opens
 * MainActivity.
 */
package com.renleren.lpdz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renleren.lpdz.R;
import com.renleren.lpdz.common.utils.DensityUtil;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.ui.adapter.GuideAdapter;
import com.renleren.lpdz.ui.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp_guide)
    ViewPager mViewpager;
    @BindView(R.id.ll_point_group)
    LinearLayout mLlPointGroup;
    @BindView(R.id.view_guide_point)
    View mViewGuidePoint;
    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.tv_text)
    TextView tv_text;
    /**
     * Holds the pages in display order. Its size sets the number of dots and the last-page check
     * in onPageSelected.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Pixel distance between the left edges of two neighbouring dots. It stays 0 until measured
     * after the first layout, so the indicator sits at margin 0 until then.
     */
    private int mPointWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide was already seen: go straight to the home screen.
        if ((Boolean) SPUtils.getParam(this, "IS_SHOW_GUIDE", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // The return keeps setContentView and binding from running on an activity that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_guide);
        // Binding must come after setContentView because the fields are looked up in the content
        // view.
        ButterKnife.bind(this);
        initFragment();
    }

    private void initFragment() {
        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager());
        mFragmentList.add(GuideFragment.newInstance(R.color.colorAccent, R.mipmap.guide_two1, R.string.app_name));
        mFragmentList.add(GuideFragment.newInstance(R.color.colorAccent, R.mipmap.guide_one, R.string.app_name));
        mFragmentList.add(GuideFragment.newInstance(R.color.colorAccent, R.mipmap.guide_three1, R.string.app_name));
        adapter.setFragmentList(mFragmentList);
        mViewpager.setCurrentItem(0);
        // The limit equals the page count, so all three pages stay alive off screen.
        mViewpager.setOffscreenPageLimit(adapter.getCount());
        mViewpager.setAdapter(adapter);
        mViewpager.addOnPageChangeListener(this);
        // 初始化小圆点
        for (int i = 0; i < mFragmentList.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shape_point_gray);

            // Each dot is 12dp square, and every dot after the first gets a 10dp left margin, so
            // adjacent left edges lie 22dp apart once converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12));

            if (i > 0) {
                params.leftMargin = DensityUtil.dip2px(this, 10);
            }

            point.setLayoutParams(params);
            mLlPointGroup.addView(point);
        }

        // 得到视图树观察者，监听布局结束事件
        mLlPointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the measurement happens only once. getLeft
                // values are valid only after layout, which is why this listener is needed.
                mLlPointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mPointWidth == 0) {
                    // Example: dots laid out with left edges at 0 px and 66 px give a mPointWidth
                    // of 66.
                    mPointWidth = mLlPointGroup.getChildAt(1).getLeft() - mLlPointGroup.getChildAt(0).getLeft();
                }
            }
        });
    }

    /**
     * 页面滑动事件
     * position: 当前页面，及你点击的位置
     * positionOffset: 当前页面的偏移量比例
     * positionOffsetPixels: 当前页面的偏移量
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 根据滑动位置的百分比，计算leftMargin的值
        int leftMargin = (int)(mPointWidth * positionOffset + position * mPointWidth);
        // 修改小红点的左边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewGuidePoint.getLayoutParams();
        // Example: with mPointWidth 66, position 1 and offset 0.5, the margin is 66*0.5 + 1*66 =
        // 99 px, halfway between the second and third dots. The cast requires the indicator's
        // parent to be a RelativeLayout.
        layoutParams.leftMargin = leftMargin;
        mViewGuidePoint.setLayoutParams(layoutParams);
    }

    public void onPageSelected(int position) {
        // With three pages, each position 0, 1 or 2 matches exactly one branch. Swiping back from
        // the last page hides the button again.
        if (position == mFragmentList.size() - 1) {
            tv_text.setText("一键送达");
            mBtnStart.setVisibility(View.VISIBLE);
        }else if(position == 0){
            tv_text.setText("超值优惠，选择更多");
            mBtnStart.setVisibility(View.INVISIBLE);
        }else if(position == 1){
            tv_text.setText("精选良品，轻松购物");
            mBtnStart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 不断变化的状态值：
     * 0 -> 1 -> 2 -> 1 -> 0
     */
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.btn_start)
    public void onViewClicked() {
        // 点击的时候，修改配置文件，进入主界面
        startActivity(new Intent(this, MainActivity.class));
        // Once this flag is written, later launches skip the guide in onCreate.
        SPUtils.setParam(this,"IS_SHOW_GUIDE",true);
        // 把引导页面关闭
        finish();
    }
}
