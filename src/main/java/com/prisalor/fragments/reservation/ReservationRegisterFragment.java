/*
 * Registers a new reservation account. The navigation bar's right item becomes a Register button;
 * tapping it checks that both password fields are filled and equal. It then posts the email,
 * names, phone and password through the inherited loadPostData to the URL from getRequestUrl.
 * tryParseData reads a session token from the response; when one is present, it marks the user
 * logged in and stores the token and user details in the reservation cache. updateControlsWithData
 * closes the activity with result code 13 and beforeState "LOGIN".
 */
package com.prisalor.fragments.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prisalor.api.AppHttpUtils;
import com.prisalor.fragments.CommonFragment;
import com.prisalor.layout.R;
import com.prisalor.utils.JsonParserUtils;
import com.prisalor.utils.StringUtils;
import com.prisalor.utils.ViewUtils;
import com.prisalor.widgets.tableview.UITableView;
import com.prisalor.widgets.tableview.UITableViewItem;

import java.util.Map;

public class ReservationRegisterFragment extends CommonFragment {

  private EditText userEmailView;
  private EditText userFirstNameView;
  private EditText userLastNameView;
  private EditText userPhoneView;
  private EditText userPasswordView;
  private EditText userPasswordConfirmView;
  private UITableView tableView;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    
    initViews(root);
    
    return root;
  }
  
  @Override
  protected void initViews(ViewGroup root) {
    userEmailView = (EditText) root.findViewById(R.id.user_email_text);
    userFirstNameView = (EditText) root.findViewById(R.id.user_first_name_text);
    userLastNameView = (EditText) root.findViewById(R.id.user_last_name_text);
    userPhoneView = (EditText) root.findViewById(R.id.user_phone_text);
    userPasswordView = (EditText) root.findViewById(R.id.user_password_text);
    userPasswordConfirmView = (EditText) root.findViewById(R.id.user_password_confirm_text);
    tableView = (UITableView) root.findViewById(R.id.tableView);
    // The inherited right navigation item is made visible and turned into the Register button.
    rightNavigationItem.setVisibility(View.VISIBLE);
    rightNavigationItem.setText(R.string.register);
    rightNavigationItem.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        registerAccount();
      }
    });
    
    String bgUrl = cacher().getReservSystemCacher().getBackgroundUrl();
    if (StringUtils.isNotEmpty(bgUrl)) {
      // Here this.root and the root parameter are the same object, since onCreateView passes the
      // field in.
      getImageManager().downloadBgUrl(bgUrl, this.root);
    }
    
    // The six layout cells join one table in their numbered order.
    initTableView();
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.reservation_registeraccount_layout;
  }
  
  private void initTableView() {
    LinearLayout cell1 = (LinearLayout) root.findViewById(R.id.reservation_registeraccount_cell1);
    LinearLayout cell2 = (LinearLayout) root.findViewById(R.id.reservation_registeraccount_cell2);
    LinearLayout cell3 = (LinearLayout) root.findViewById(R.id.reservation_registeraccount_cell3);
    LinearLayout cell4 = (LinearLayout) root.findViewById(R.id.reservation_registeraccount_cell4);
    LinearLayout cell5 = (LinearLayout) root.findViewById(R.id.reservation_registeraccount_cell5);
    LinearLayout cell6 = (LinearLayout) root.findViewById(R.id.reservation_registeraccount_cell6);
    
    UITableViewItem item1 = new UITableViewItem(cell1);
    UITableViewItem item2 = new UITableViewItem(cell2);
    UITableViewItem item3 = new UITableViewItem(cell3);
    UITableViewItem item4 = new UITableViewItem(cell4);
    UITableViewItem item5 = new UITableViewItem(cell5);
    UITableViewItem item6 = new UITableViewItem(cell6);
    
    tableView.addItem(item1);
    tableView.addItem(item2);
    tableView.addItem(item3);
    tableView.addItem(item4);
    tableView.addItem(item5);
    tableView.addItem(item6);
    
    tableView.commit();
  }
  
  @Override
  protected String getRequestUrl() {
    // Only the cached app code is filled into the query; the action value is fixed.
    return String.format("https://www.backend.example/iphone/appuser_action.php?app_code=%s&action=7", 
      cacher().getAppCode());
  }

  /**
   * Success depends only on a non-empty session token. The stored email, names and phone come from
   * the parsed response, not from the form. With an empty token nothing is stored and false is
   * returned.
   */
  @Override
  protected boolean tryParseData(String dataToParse) {
    
    // Analyze dataToParse
    ReservationDataKeeper data = JsonParserUtils.parseSessionToken(dataToParse);
    if (StringUtils.isNotEmpty(data.getSessionToken())) {
      cacher().getReservSystemCacher().setLoggedIn(true);
      
      // Save session token and user info
      cacher().getReservSystemCacher().setSessionToken(data.getSessionToken());
      cacher().getReservSystemCacher().setUserEmail(data.getUserEmail());
      cacher().getReservSystemCacher().setUserFirstName(data.getUserFirstName());
      cacher().getReservSystemCacher().setUserLastName(data.getUserLastName());
      cacher().getReservSystemCacher().setUserPhone(data.getUserPhone());
      
      return true;
    }
    
    return false;
  }

  @Override
  protected void updateControlsWithData(Activity holdActivity) {
    // The caller receives result code 13 with beforeState "LOGIN", then the screen closes.
    Intent intent = new Intent();
    intent.putExtra("beforeState", "LOGIN");
    holdActivity.setResult(13, intent);
    holdActivity.finish();
  }
  
  /**
   * Only the password fields are checked; email, names and phone are sent as typed, even when
   * empty. For example, "abc" and "abd" fail the equality test. An empty password fails before
   * equality is checked and shows the same mismatch message.
   */
  private void registerAccount() {
    
    String userPasswordString = userPasswordView.getText().toString();
    String userPasswordConfirmString = userPasswordConfirmView.getText().toString();
    if (!StringUtils.isNotEmpty(userPasswordString) || !StringUtils.isNotEmpty(userPasswordConfirmString)
        || !userPasswordString.equals(userPasswordConfirmString)) {
      
      ViewUtils.showDialog(getHoldActivity(), R.string.reservation_update_password_doesnot_match);
      return;
    }
    
    // Keys are single letters: u for email, f for first name, l for last name, c for phone and p
    // for password.
    Map<String, String> params = AppHttpUtils.getEmptyParams();

    // construct params
    params.put("u", userEmailView.getText().toString());
    params.put("f", userFirstNameView.getText().toString());
    params.put("l", userLastNameView.getText().toString());
    params.put("c", userPhoneView.getText().toString());
    params.put("p", userPasswordString);
    
    // register account request
    loadPostData(params);
  }
}
