/*
 * Displays one page of a guide by placing a drawable, passed at creation as a resource id under
 * IMG_ID, into the page's image view. newInstance stores the argument, onCreateView inflates
 * fragment_guide and binds its views, and only then does initDrawView read the argument and set
 * the image. The order matters, because the image view field is null until binding has run.
 */
package com.renleren.lpdz.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleren.lpdz.R;

public class GuideFragment extends Fragment {
    private static final String TEXT_ID = "TEXT_ID";
    private static final String COLOR_ID = "COLOR_ID";
    private static final String IMG_ID = "IMG_ID";
    @BindView(R.id.iv_guide_img)
    ImageView mIvGuideImg;
    @BindView(R.id.tv_guide_desc)
    TextView mTvGuideDesc;
    @BindView(R.id.rl_guide_root)
    RelativeLayout mRlGuideRoot;
    private View mView;


    /**
     * Only img is written to the bundle, under IMG_ID.
     */
    public static GuideFragment newInstance(int color, int img,int text ) {
        GuideFragment guideFragment=new GuideFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(IMG_ID,img);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_guide, container, false);
        // Binding must happen before initDrawView, because it fills mIvGuideImg.
        ButterKnife.bind(this, mView);
        initDrawView();
        return mView;

    }

    private void initDrawView() {
        // Needs the arguments bundle set by newInstance. getArguments is null for an instance
        // created any other way, and a missing key yields 0.
        mIvGuideImg.setImageResource(getArguments().getInt(IMG_ID));
    }




}
