/*
 * Hosts the app's three main screens behind a bottom navigation bar and keeps one fragment
 * instance per tab in fragmentList. The first tab is placed with replace. Later tab changes hide
 * the current fragment and add or show the target, so hidden tabs keep their state. An incoming
 * intent carrying a "page" index selects a tab through the same navigation listener. The back key
 * must be pressed twice within two seconds to leave.
 */
package com.lansanix.gobangtutorial.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lansanix.common.util.MyLog;
import com.lansanix.gobangtutorial.ui.fragment.HomeFragment;
import com.lansanix.gobangtutorial.ui.fragment.MoreFragment;
import com.lansanix.gobangtutorial.ui.fragment.TutorialFragment;
import com.lansanix.gobangtutorial.vv.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView bottomNavigationView;
    private static final String TAG ="MainActivity";
    /**
     * Index order must match the menu order, because onNewIntent picks a menu item by index and
     * expects the same fragment here: 0 home, 1 tutorial, 2 more (menu id nv_my).
     */
    private List<Fragment> fragmentList ;
    /**
     * The fragment that switchFragment hides on the next tab change.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        test();
    }


    private void test(){
    }

    private void initView(){
        bottomNavigationView = findViewById(R.id.navigation);

        bottomNavigationView.setItemTextAppearanceActive(R.style.nv_selected_text);
        bottomNavigationView.setItemTextAppearanceInactive(R.style.nv_normal_text);
        //把着色器设为空，颜色才不会被覆盖（去掉图标的默认着色）
        bottomNavigationView.setItemIconTintList(null);
        // Registering before onNewIntent runs means setSelectedItemId there reaches
        // onNavigationItemSelected and switches the fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Builds the list only while it is null, so each tab gets a single fragment instance for
        // this activity's lifetime.
        if(fragmentList ==null){
            fragmentList = new ArrayList<>();
            fragmentList.add(new HomeFragment());
            fragmentList.add(new TutorialFragment());
            fragmentList.add(new MoreFragment());
        }
        // The home fragment is attached here, so isAdded is true for it later and switchFragment
        // only shows it again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder,fragmentList.get(0))
                .commit();
        currentFragment = fragmentList.get(0);
        //视图延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initStatusBar();
    }

    private void initStatusBar(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //设置窗口背景色透明
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //状态栏使用深色图标，视图延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏背景色
            getWindow().setStatusBarColor(getColor(R.color.primary));
            //自适应状态栏：让页面根视图为状态栏留出空间
            ViewGroup mContentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            // The first child of the content container is the root of the layout set by
            // setContentView.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }else{
            //低版本的状态栏高度设置
            float statusbarHeight = -1;
            // getIdentifier returns 0 when the resource is not found, which the check below relies
            // on.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusbarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            View statusBarHolder = findViewById(R.id.status_bar_holder);
            ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
            //如果没有获取到状态栏高度，则使用dimens中设置的最小高度
            lp.height = (int) (statusbarHeight>0?statusbarHeight:getResources().getDimension(R.dimen.dp_48));
            statusBarHolder.requestLayout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try{
            //根据传值跳转页面
            int needPage = intent.getIntExtra("page", -1);
            Log.d(TAG, "onNewIntent: "+needPage);
            // For example, page 1 selects menu item 1, and the listener then shows
            // fragmentList.get(1). An index at or above the list size is skipped. Errors are
            // caught and logged.
            if (needPage != -1 && needPage < fragmentList.size()) {
                bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(needPage).getItemId());
            }
        }catch (Exception e){
            MyLog.d("跳转页面出错 "+e.toString());
        }
    }

    /**
     * Hides the old fragment instead of removing it and adds the target only on first use, so each
     * fragment's view and state survive tab changes.
     */
    private void switchFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(!fragment.isAdded()){
            transaction.hide(currentFragment).add(R.id.fragment_holder,fragment).commit();
        }else{
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.nv_home){
            switchFragment(fragmentList.get(0));
        }else if(item.getItemId() == R.id.nv_tutorial){
            switchFragment(fragmentList.get(1));
        }else if(item.getItemId() == R.id.nv_my){
            switchFragment(fragmentList.get(2));
        }
        // Returning true lets the bar mark the tapped item as selected.
        return true;
    }

    /**
     * Starts at 0, so the first back press always gives a gap well over 2000 ms and shows the
     * hint.
     */
    private long mPressedTime = 0;
    @Override
    public void onBackPressed() {
        doubleClickQuit();
    }

    /**
     * 双击退出应用
     */
    private void doubleClickQuit() {
        // For example, a press at 10000 ms stores that time and shows the toast. A second press at
        // 11500 ms gives a gap of 1500, so the activity finishes and the process exits. A gap of
        // exactly 2000 also exits.
        long mNowTime = System.currentTimeMillis();
        // 当两次按下回退键的间隔时间大于2秒
        if ((mNowTime - mPressedTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用^_^!", Toast.LENGTH_SHORT).show();
            // 更新上次点击退出的时间
            mPressedTime = mNowTime;
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Empties and drops the fragment list together with the activity.
        fragmentList.clear();
        fragmentList = null;
    }
}
