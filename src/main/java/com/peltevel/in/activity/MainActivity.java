/*
 * Runs the app's main screen: a drawer menu whose entries depend on the session's user type, a
 * toolbar, a balance and profile header, and a fragment area. setupNavigation builds the NavItem
 * list, copies it into NavGroup rows for NavigationAdapter, and then calls navigateTo with the
 * Home title. navigateTo is also the adapter's callback: it matches a title against items and
 * sub-items. It then swaps a fragment into frag_container through showFragment, starts another
 * activity, opens a store page or asks to confirm logout. isHomeScreen is shared with
 * onBackPressed, which rebuilds the navigation to return home, and onCreate must assign session
 * and toolbar before setupNavigation because navigateTo reads both.
 */
package com.peltevel.in.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltevel.in.MyApplication;
import com.peltevel.in.R;

import f.f.a.a.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.report.ui.FundRequestReportFragment;
import app.report.ui.MatmListFragment;
import app.report.ui.PaymentReportFragment;
import app.report.ui.TransactionReportFragment;
import app.report.ui.SummaryReportFragment;
import app.home.ChangePinFragment;
import app.home.AgentRequestFragment;
import app.home.ChangePasswordFragment;
import app.home.FundTransferFragment;
import app.home.RetailerDashboardFragment;
import app.home.HomeFragment;
import app.core.SessionManager;
import app.core.ui.OpenPlayStoreClickListener;
import app.core.ui.SessionTimeoutActivity;
import app.core.ui.MainActivityCallbackHandler;
import app.core.ui.DismissDialogListener;
import app.core.ui.MainActivityOptionHandler;
import app.core.ui.LogoutOnClickListener;
import app.core.ui.ProfileMenuListener;
import app.core.ui.MainActivityDrawerHandler;
import app.main.core.navigation.AdminReportsSection;
import app.main.core.navigation.AgentReportsSection;
import app.main.core.navigation.FundRequestsSection;
import app.main.core.navigation.FundTransfersSection;
import app.main.core.navigation.AepsRdServiceSection;
import app.main.core.navigation.PinPasswordSection;
import app.main.core.navigation.NavigationAdapter;
import app.main.core.navigation.NavItem;
import app.main.core.navigation.NavSubItem;
import app.main.core.navigation.NavGroup;
import app.core.net.model.ReportType;
import app.main.core.util.VersionCheckTask;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends SessionTimeoutActivity implements NavigationAdapter.NavigationListener{



    /**
     * Singleton from SessionManager.getInstance, assigned in onCreate; the Home branch of
     * navigateTo reads the user type through it.
     */
    public SessionManager session;

    public Toolbar toolbar;
    /**
     * True while the home fragment is shown; navigateTo sets it for each destination, and
     * onBackPressed uses it to choose between the default back handling and going back home.
     */
    public boolean isHomeScreen;

    public TextView balanceView;
    public TextView aepsBalanceView;
    public TextView usernameView;
    public TextView userIdView;
    public CircleImageView profileImage;

    public Button updateButton;

    /**
     * Rebuilt by every setupNavigation call; navigateTo searches it, so it holds the same entries
     * the drawer shows.
     */
    public ArrayList<NavItem> navItems ;

    /**
     * Home is always added first in setupNavigation, so index 0 is its entry.
     */
    public static final int HOME_INDEX = 0;

    public NavigationAdapter navAdapter;
    /**
     * Assigned in onCreate; navigateTo closes the drawer through it after each selection.
     */
    public DrawerLayout drawerLayout;

    public MainActivity() {
        // The activity starts flagged as on the home screen, matching the Home destination that
        // onCreate opens through setupNavigation.
        isHomeScreen = true;
    }


    /**
     * Replaces whatever fragment sits in frag_container without adding a back-stack entry, so the
     * back key never pops fragments and onBackPressed does the return to home itself. The commit
     * is scheduled rather than run at once.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frag_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Builds the drawer entries for the current user type, hands them to a new NavigationAdapter
     * and opens the Home destination; each call discards the previous list and adapter.
     */
    public final void setupNavigation() {

        ArrayList<NavGroup> groups = new ArrayList<>();

        navItems = new ArrayList<>();

        navItems.add(new NavItem("Home",R.drawable.icon_home));

        // User type 5 gets the dashboard, admin reports, fund requests and RD services. Type 4 gets agent
        // reports, fund requests and fund transfers. Any other type sees only Home, Pin & Password
        // and Logout.
        if(SessionManager.getInstance(this).getUserType() == 5){
            navItems.add(new NavItem("Dashboard",R.drawable.icon_dashboard));
            AdminReportsSection adminReportsSection = new AdminReportsSection();
            navItems.add(new NavItem("Reports", R.drawable.icon_report,adminReportsSection));
        }
        if(SessionManager.getInstance(this).getUserType() == 4) {
            AgentReportsSection agentReportsSection = new AgentReportsSection();
            navItems.add(new NavItem("Reports", R.drawable.icon_report,agentReportsSection));
        }
        if(SessionManager.getInstance(this).getUserType() == 5 || SessionManager.getInstance(this).getUserType() == 4) {
            FundRequestsSection fundRequestsSection = new FundRequestsSection();
            navItems.add(new NavItem("Fund Requests", R.drawable.give_money,fundRequestsSection));
        }
        if(SessionManager.getInstance(this).getUserType() == 4) {
            FundTransfersSection fundTransfersSection = new FundTransfersSection();
            navItems.add(new NavItem("Fund Transfers", R.drawable.fund_transfer,fundTransfersSection));
        }
        if(SessionManager.getInstance(this).getUserType() == 5){
        AepsRdServiceSection aepsRdServiceSection = new AepsRdServiceSection();
        navItems.add(new NavItem("Aeps RD Services",R.drawable.ic_launcher_aeps,aepsRdServiceSection));
        }

        // Pin & Password and Logout are added for every user type, with Logout always last.
        PinPasswordSection pinPasswordSection = new PinPasswordSection();
        navItems.add(new NavItem("Pin & Password",R.drawable.icon_pin,pinPasswordSection));
        navItems.add(new NavItem("Logout",R.drawable.icon_logout));


        // Each item becomes a NavGroup holding its title, its icon and copies of its sub-item
        // titles only; an item with no sub-items gets an empty list. For user type 4 this yields
        // six groups: Home, Reports, Fund Requests, Fund Transfers, Pin & Password and Logout.
        for (int i = 0; i < navItems.size(); i++) {
            ArrayList<NavSubItem> subItems = new ArrayList<>();
            if(navItems.get(i).subItems.size()>0){
                for(int j=0;j<navItems.get(i).subItems.size();j++){
                    String title = navItems.get(i).subItems.get(j).title;
                    subItems.add(new NavSubItem(title));
                }
            }
            String title = navItems.get(i).title;
            int drawableId = navItems.get(i).iconResId;
            groups.add(new NavGroup(title, subItems, drawableId));
        }
        // The activity is passed as the NavigationListener, whose navigateTo method handles the
        // titles it is given.
        navAdapter = new NavigationAdapter(this, groups, this);
        RecyclerView navMenu = findViewById(R.id.main_nav_menu_recyclerview);
        navMenu.setAdapter(navAdapter);
        navMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        navMenu.setAdapter(navAdapter);
        // Opening Home on every rebuild is what lets onBackPressed return to the home screen just
        // by calling this method.
        navAdapter.selectedTitle = navItems.get(HOME_INDEX).title;
        navigateTo(navAdapter.selectedTitle);
        navAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateTo(String title) {
        for (int i = 0; i < navItems.size(); i++) {
            if (!title.equals(navItems.get(i).title)) {
                for (int j = 0; j < navItems.get(i).subItems.size(); j++) {
                    if (!title.equals(navItems.get(i).subItems.get(j).title))
                        continue;
                    // Each screen case sets the toolbar title, clears isHomeScreen and shows its
                    // fragment; Fund Request and the two RD service cases leave the toolbar and
                    // isHomeScreen as they were.
                    Fragment fragment = null;
                    if (title.equalsIgnoreCase("Money Report")){
                        toolbar.setTitle("Money Reports");
                        isHomeScreen=false;
                        fragment = TransactionReportFragment.newInstance(ReportType.MONEY_REPORT);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Aeps Report")){
                        toolbar.setTitle("Aeps Report");
                        isHomeScreen=false;
                        fragment = TransactionReportFragment.newInstance(ReportType.AEPS_REPORT);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Recharge")){
                        toolbar.setTitle("Recharge Reports");
                        isHomeScreen=false;
                        fragment = TransactionReportFragment.newInstance(ReportType.RECHARGE_REPORT);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Account Statement")){
                        toolbar.setTitle("Account Statement");
                        isHomeScreen=false;
                        fragment = TransactionReportFragment.newInstance(ReportType.ACCOUNT_STATEMENT);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Refunded Report")){
                        toolbar.setTitle("Refunded Report");
                        isHomeScreen=false;
                        fragment = TransactionReportFragment.newInstance(ReportType.REFUNDED_REPORT);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Summary Report")){
                        toolbar.setTitle("Summary Report");
                        isHomeScreen=false;
                        fragment = new SummaryReportFragment();
                        Bundle summaryBundle = new Bundle();
                        fragment.setArguments(summaryBundle);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Distributor Fund Transfer")){
                        toolbar.setTitle("Distributor Fund Transfer");
                        isHomeScreen=false;
                        fragment = new FundTransferFragment();
                        Bundle ftBundle = new Bundle();
                        // Both fund transfer titles open the same FundTransferFragment, told apart
                        // only by arg1: 1 for Distributor Fund Transfer, 2 for Fund Transfer.
                        ftBundle.putInt("arg1",1);
                        fragment.setArguments(ftBundle);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Fund Transfer")){
                        toolbar.setTitle("Fund Transfer");
                        isHomeScreen=false;
                        fragment = new FundTransferFragment();
                        Bundle ftBundle = new Bundle();
                        ftBundle.putInt("arg1",2);
                        fragment.setArguments(ftBundle);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Payment Report")){
                        toolbar.setTitle("Payment Report");
                        isHomeScreen=false;
                        fragment = new PaymentReportFragment();
                        Bundle paymentBundle = new Bundle();
                        fragment.setArguments(paymentBundle);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Agent Request View")){
                        toolbar.setTitle("Agent Request View");
                        isHomeScreen=false;
                        fragment = new AgentRequestFragment();
                        Bundle agentBundle = new Bundle();
                        fragment.setArguments(agentBundle);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Fund Request")){
                        // Starts FundRequestActivity on top of this one instead of replacing the
                        // fragment, so this screen keeps what it showed.
                        Intent intent = new Intent(this,FundRequestActivity.class);
                        startActivity(intent);
                    }else if(title.equalsIgnoreCase("Fund Report")){
                        toolbar.setTitle("Fund Report");
                        isHomeScreen=false;
                        fragment = new FundRequestReportFragment();
                        Bundle summaryBundle = new Bundle();
                        fragment.setArguments(summaryBundle);
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Matm Request")){
                        toolbar.setTitle("Matm Requests");
                        isHomeScreen=false;
                        fragment = new MatmListFragment();
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Change Password")){
                        toolbar.setTitle("Change Password");
                        isHomeScreen=false;
                        fragment = new ChangePasswordFragment();
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Generate Pin")){
                        toolbar.setTitle("Generate Pin");
                        isHomeScreen=false;
                        fragment = new ChangePinFragment();
                        showFragment(fragment);
                    }else if(title.equalsIgnoreCase("Mantra RD Service")){
                        try {
                            // Opens the RD service app's store listing through a market URI; when
                            // no installed app can handle that URI, startActivity throws
                            // ActivityNotFoundException and a toast is shown instead.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mantra.rdservice"));
                            startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            AppUtils.showToastMessage(this,"Rd service not found!");
                        }
                    }else if(title.equalsIgnoreCase("Morpho RD Service")){
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.scl.rdservice"));
                            startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            AppUtils.showToastMessage(this,"Rd service not found!");
                        }
                    }
                    // Stops at the first matching sub-item of this item.
                    break;
                }
            }else {

                // Top-level titles are dispatched case-insensitively, and only Home, Dashboard and
                // the logout entry act here.
                if(navItems.get(i).title.equalsIgnoreCase("Home")){
                    isHomeScreen=true;

                    // User type 4 gets the agent request list as its home screen, titled to match,
                    // while every other type gets HomeFragment under the app name.
                    if (session.getUserType() == 4) {
                        toolbar.setTitle("Agent Request View");
                        Fragment fragment = new AgentRequestFragment();
                        Bundle fragmentBundle = new Bundle();
                        fragment.setArguments(fragmentBundle);
                        showFragment(fragment);

                        // The listener is a static field of the fragment class, so each Home visit
                        // reassigns it to a handler bound to this activity.
                        AgentRequestFragment.listener = new MainActivityOptionHandler(this);
                    }else {
                        toolbar.setTitle(R.string.app_name);
                        Fragment fragment = new HomeFragment();
                        Bundle fragmentBundle = new Bundle();
                        fragment.setArguments(fragmentBundle);
                        showFragment(fragment);

                        // Same pattern as above: a static field of HomeFragment, set on each Home
                        // visit.
                        HomeFragment.serviceListener = new MainActivityDrawerHandler(this);


                    }


                }
                else if (navItems.get(i).title.equalsIgnoreCase("Dashboard")){
                    toolbar.setTitle("Dashboard");
                    isHomeScreen=false;
                    Fragment fragment = new RetailerDashboardFragment();
                    showFragment(fragment);
                }
                else if(navItems.get(i).title.equalsIgnoreCase(getString(R.string.logout))){
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                    builder.setIcon(getResources().getDrawable(R.drawable.icon_logout));
                    builder.setTitle(getString(R.string.logout));
                    builder.setMessage(R.string.confirm_logout);
                    LogoutOnClickListener handler = new LogoutOnClickListener(this);
                    builder.setPositiveButton(R.string.logout, handler);
                    builder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);

                    builder.create().show();
                }
                // A top-level match ends the search over later items.
                break;
            }



        }
        // The drawer is closed after every call, including titles that matched nothing; the null
        // check covers calls made before onCreate assigns the field.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
    @Override
    public void onBackPressed() {
        // Looked up again by id rather than read from the drawerLayout field.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (isHomeScreen) super.onBackPressed();
            else {
                isHomeScreen = true;
                toolbar.setTitle(R.string.app_name);
                setupNavigation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        session = SessionManager.getInstance(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);



        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Must run after session, toolbar and drawerLayout are set, since navigateTo reads all
        // three when it opens Home.
        setupNavigation();


        balanceView = (TextView) findViewById(R.id.tv_balance);
        aepsBalanceView = findViewById(R.id.tv_aepsBalance);
        usernameView = (TextView) findViewById(R.id.tv_username);
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        profileImage = findViewById(R.id.iv_user_profile);

        // The header shows values read from the session when the activity is created; they change
        // only when it is rebuilt, for example by the refresh menu item.
        balanceView.setText(session.getBalance());
        // The AEPS balance is read straight from the shared preferences, with 0.00 shown when no
        // value is stored.
        aepsBalanceView.setText(SessionManager.preferences.getString("apes_balance", "0.00"));
        usernameView.setText(session.getUsername());
        userIdView.setText(String.valueOf(session.getUserId()));
        String profilePic = SessionManager.preferences.getString("profile_pic", "");
        // An empty stored path is turned into null because Picasso rejects an empty path string,
        // while a null path just shows the placeholder.
        Picasso.get().load(profilePic.isEmpty() ? null : profilePic).placeholder(R.drawable.icon_person)
                .error(R.drawable.icon_person).into(profileImage,null);
        profileImage.setOnClickListener(new ProfileMenuListener(this));

        TextView currentVersionTextView = (TextView) findViewById(R.id.tv_currentVersion);

        currentVersionTextView.setText("Version : "+MyApplication.versionName);

        updateButton  = findViewById(R.id.btn_update);

        //VERSION CHECK TASK FOR CHECKING LATEST VERSION OF APP
        VersionCheckTask updateCheckTask = new VersionCheckTask(getPackageName());
        updateCheckTask.execute();
        // VersionCheckTask.callback is a static field, here given a handler bound to this
        // activity.
        VersionCheckTask.callback = new MainActivityCallbackHandler(this);

    }
    /**
     * Shows a modal update prompt with the two version numbers. Back and outside touches cannot
     * dismiss it, and its update button is wired to OpenPlayStoreClickListener together with the
     * dialog.
     */
    public final void showUpdateDialog(float currentVersion, float updateVersion){
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.update_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        CardView cardView = dialog.findViewById(R.id.ll_dialogMainLayout);

        // The card takes 85 percent of the screen width; on a screen 1080 pixels wide that is
        // (int)(1080 * 0.85f) = 918 pixels.
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.85f);

        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        // The cast requires the card's parent in update_dialog to be a FrameLayout; any other
        // parent type throws ClassCastException here.
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams)params;
        frameParams.width = width;
        frameParams.gravity = Gravity.CENTER;
        cardView.setLayoutParams(frameParams);

        // A transparent window background leaves only the card's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView currentVersionTextview = dialog.findViewById(R.id.tv_currentVersion);
        TextView latestVersionTextview = dialog.findViewById(R.id.tv_updateVersion);

        // The floats are printed through string concatenation, so 1.5 shows as "Current Version :
        // 1.5" and 2 shows as "2.0".
        currentVersionTextview.setText("Current Version : "+currentVersion);
        latestVersionTextview.setText("Update Version : "+updateVersion);

        Button updateButton = dialog.findViewById(R.id.btn_update);

        updateButton.setOnClickListener(new OpenPlayStoreClickListener(this,dialog));
        dialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_refresh,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if(itemId==R.id.refresh){
            // Refresh recreates the activity, which runs onCreate again: the header is reread from
            // the session, the navigation is rebuilt on Home and the version check runs again.
            recreate();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
