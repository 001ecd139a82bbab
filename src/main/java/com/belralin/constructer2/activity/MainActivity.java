/*
 * Hosts five main screens as fragments stacked in one container, fl_body, and shows one at a time
 * by hiding the other four. The bottom tab bar and the fragments are kept in step through
 * showFragment, which takes an index from 0 to 4. Three things choose that index: a tab tap, an
 * event-bus message carrying a position, and the position restored after recreation. The selected
 * index is saved across recreation, and a back press only leaves once it is repeated within two
 * seconds.
 */
package com.belralin.constructer2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belralin.constructer2.R;
import com.belralin.constructer2.b.Constants;
import com.belralin.constructer2.bean.TabEntity;
import com.belralin.constructer2.fragment.main.ContactMainFragment;
import com.belralin.constructer2.fragment.main.KnowledgeMainFragment;
import com.belralin.constructer2.fragment.main.MeMainFragment;
import com.belralin.constructer2.fragment.main.MenuMainFragment;
import com.belralin.constructer2.fragment.main.MessageMainFragment;
import com.ixmenex.common.commonutils.LogUtils;
import com.ixmenex.common.commonutils.ToastUitl;
import com.ixmenex.common.manager.ActivityStackManager;

import event.callback.EventCallback;

import java.util.ArrayList;

public class MainActivity extends MyActivity {
    @Bind(R.id.rl_bottom_menu)
    RelativeLayout rl_bottom_menu;
    @Bind(R.id.tab_layout)
    CommonTabLayout tab_layout;
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastExitClickTime;


    /**
     * Parallel to the two icon arrays: index i forms tab i. showFragment maps the same index to a
     * fragment (0 message, 1 knowledge, 2 menu, 3 contact, 4 me), so all three orders must stay in
     * step.
     */
    private String[] tabTitles = {"消息", "知识", "菜单", "通讯录", "我的"};
    private int[] unselectedIcons = {R.drawable.ic_message_unselect,
            R.drawable.ic_knowledge_unselect,
            R.drawable.ic_menu_unselect,
            R.drawable.ic_contact_unselect,
            R.drawable.ic_mine_unselect};
    private int[] selectedIcons = {R.drawable.ic_message_select,
            R.drawable.ic_knowledge_select,
            R.drawable.ic_menu_select,
            R.drawable.ic_contact_select,
            R.drawable.ic_mine_select};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private MessageMainFragment messageFragment;
    private KnowledgeMainFragment knowledgeFragment;
    private MenuMainFragment menuFragment;
    private ContactMainFragment contactFragment;
    private MeMainFragment meFragment;

    /**
     * Starts this screen from another activity with a fade transition; overridePendingTransition
     * must come right after startActivity to apply to it.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pushed before super.onCreate and popped in onDestroy, so the stack manager tracks this
        // screen for its whole life.
        ActivityStackManager.getInstance().push(this, MainActivity.class);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses the fragment manager's restored fragments and
        // calls tab_layout.setCurrentTab, which needs the bound view.
        initFragments(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        setupTabs();
        registerExitEvent();
    }

    private void registerExitEvent() {
        // The payload must be an Integer tab index. Both the highlighted tab and the visible
        // fragment are moved, since this class updates the two separately.
        eventBus.subscribe(Constants.KEY_START_MAIN_POSITION, new EventCallback() {
            @Override
            public void call(Object o) {
                selectTab((Integer) o);
            }

            public void selectTab(Integer tabPosition) {
                tab_layout.setCurrentTab(tabPosition);
                showFragment(tabPosition);
            }
        });
    }

    private void setupTabs() {
        // Cleared first so that a repeat call does not add the tabs twice.
        tabEntities.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tab_layout.setTabData(tabEntities);

        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Each case hides the other four fragments and shows one in a single transaction. An index
     * outside 0-4 matches no case, so the transaction is begun but never committed and the screen
     * stays as it was. commitAllowingStateLoss lets this run even after state has been saved,
     * which the event-bus path can reach.
     */
    private void showFragment(int position) {
        LogUtils.logd("主页菜单position" + position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                ft.hide(knowledgeFragment)
                        .hide(menuFragment)
                        .hide(contactFragment)
                        .hide(meFragment)
                        .show(messageFragment)
                        .commitAllowingStateLoss();
                break;
            case 1:
                ft.hide(messageFragment)
                        .hide(menuFragment)
                        .hide(contactFragment)
                        .hide(meFragment)
                        .show(knowledgeFragment)
                        .commitAllowingStateLoss();
                break;
            case 2:
                ft.hide(messageFragment)
                        .hide(knowledgeFragment)
                        .hide(contactFragment)
                        .hide(meFragment)
                        .show(menuFragment)
                        .commitAllowingStateLoss();
                break;
            case 3:
                ft.hide(messageFragment)
                        .hide(knowledgeFragment)
                        .hide(menuFragment)
                        .hide(meFragment)
                        .show(contactFragment)
                        .commitAllowingStateLoss();
                break;
            case 4:
                ft.hide(messageFragment)
                        .hide(knowledgeFragment)
                        .hide(menuFragment)
                        .hide(contactFragment)
                        .show(meFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // A fresh start opens on the first tab.
        int tabPosition = 0;
        // After recreation the fragment manager has already restored the five fragments, so they
        // are looked up by the class-name tags given to add below. Adding new ones would stack a
        // second set in fl_body.
        if (savedInstanceState != null) {
            messageFragment = (MessageMainFragment) getSupportFragmentManager()
                    .findFragmentByTag(MessageMainFragment.class.getName());
            knowledgeFragment = (KnowledgeMainFragment) getSupportFragmentManager()
                    .findFragmentByTag(KnowledgeMainFragment.class.getName());
            menuFragment = (MenuMainFragment) getSupportFragmentManager()
                    .findFragmentByTag(MenuMainFragment.class.getName());
            contactFragment = (ContactMainFragment) getSupportFragmentManager()
                    .findFragmentByTag(ContactMainFragment.class.getName());
            meFragment = (MeMainFragment) getSupportFragmentManager()
                    .findFragmentByTag(MeMainFragment.class.getName());
            // getInt yields 0 when the key was never saved, for example when tab_layout was null
            // in onSaveInstanceState.
            tabPosition = savedInstanceState.getInt(Constants.KEY_HOME_TAB_POSITION);

        } else {
            messageFragment = new MessageMainFragment();
            knowledgeFragment = new KnowledgeMainFragment();
            menuFragment = new MenuMainFragment();
            contactFragment = new ContactMainFragment();
            meFragment = new MeMainFragment();

            ft.add(R.id.fl_body, messageFragment, MessageMainFragment.class.getName())
                    .add(R.id.fl_body, knowledgeFragment, KnowledgeMainFragment.class.getName())
                    .add(R.id.fl_body, menuFragment, MenuMainFragment.class.getName())
                    .add(R.id.fl_body, contactFragment, ContactMainFragment.class.getName())
                    .add(R.id.fl_body, meFragment, MeMainFragment.class.getName());

        }
        // On restore this commits an empty transaction. showFragment then queues its own
        // transaction after this one, so the adds run before any hide or show.
        ft.commit();

        showFragment(tabPosition);

        // Example: restoring with saved position 3 shows the contact fragment, hides the other
        // four and highlights the fourth tab.
        tab_layout.setCurrentTab(tabPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.loge("onSaveInstanceState进来了1");
        // The position is only stored while the view is bound; otherwise initFragments falls back
        // to tab 0.
        if (tab_layout != null) {
            LogUtils.loge("onSaveInstanceState进来了2");
            outState.putInt(Constants.KEY_HOME_TAB_POSITION, tab_layout.getCurrentTab());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the push made in onCreate.
        ActivityStackManager.pop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内再按一次返回键才退出
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (System.currentTimeMillis() - lastExitClickTime > 2 * 1000)) {
            // Reached only for a non-repeated back press more than 2000 ms after the last toast,
            // and the key is then consumed. Example: a press at t=10000 shows the toast; a press
            // at 11500 (1500 ms later) goes to super and leaves; a press at 12500 instead would
            // show the toast again. Other keys and held-key repeats always go to super.
            ToastUitl.showShort("再按一次退出程序");
            lastExitClickTime = System.currentTimeMillis();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


}
