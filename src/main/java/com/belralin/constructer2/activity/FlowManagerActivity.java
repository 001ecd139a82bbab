/*
 * Shows three fragment pages in a ViewPager under a tabbed title strip. initViews sets up the
 * title bar, then fills the pager's adapter, and only after that builds the MagicIndicator
 * navigator and ties it to the pager, so the tab titles and the pages move together. The title
 * list and the fragment list are matched by position, so tab index n opens fragment n.
 */
package com.belralin.constructer2.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.belralin.constructer2.R;
import com.belralin.constructer2.fragment.flow.FlowQuerysFragment;
import com.belralin.constructer2.fragment.flow.FlowWaitFragment;
import com.belralin.constructer2.fragment.flow.NewFlowMainFragment;
import com.ixmenex.common.base.BaseFragmentAdapter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 流程管理Activity
 */

public class FlowManagerActivity extends MyActivity {

    /**
     * The order here must match the fragment order in initFragments: index 0 is the first page, 1
     * the second and 2 the third.
     */
    private static final String[] tabTitles = {"流程发起", "流程待办", "流程查询"};
    private List<String> titleList = Arrays.asList(tabTitles);
    private BaseFragmentAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.mi_magicIndicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initViews() {
        initTitleBar();
        initFragments();
        // Runs after initFragments, so the pager already holds its adapter and pages when the
        // indicator is tied to it.
        registerExitEvent();
    }

    private void registerExitEvent() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.common_light_blue));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titleList, so adding a tab means adding a title here
                // and a matching fragment in initFragments.
                return titleList == null ? 0 : titleList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.common_light_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                // Tapping a title moves the pager to the same index, and the pager then reports
                // back through ViewPagerHelper, which moves the line and the title colors.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 1dp thick, so on a screen with density 3 it is 3 pixels.
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(10);
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles, not at the ends, so three titles give two dividers,
        // each inset 15dp at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // Forwards the pager's scroll and selection events to the indicator, so swiping pages also
        // moves the line and changes the title colors.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initFragments() {
        NewFlowMainFragment newFlowMainFragment = new NewFlowMainFragment();
        FlowWaitFragment flowWaitFragment = new FlowWaitFragment();
        FlowQuerysFragment flowQuerysFragment = new FlowQuerysFragment();
        // Cleared first so that a second call replaces the three pages instead of appending three
        // more.
        fragments.clear();
        fragments.add(newFlowMainFragment);
        fragments.add(flowWaitFragment);
        fragments.add(flowQuerysFragment);
        // The adapter is created once, and later calls only hand it the new lists.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        } else {
            pagerAdapter.setFragments(getSupportFragmentManager(), fragments, titleList);
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every other page, so each page stays in memory once created and is
        // not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initTitleBar() {
        titleBar.setTitleText("流程管理");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_manager;
    }

    @Override
    public void initPresenter() {

    }


}
