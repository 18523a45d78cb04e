/*
 * Shows the details of one reservation location that arrives as a JSON string in the hosting
 * activity's "location" extra. initViews looks up the text views and starts the background
 * download when the reservation cache holds a non-empty URL. It then parses the JSON and copies
 * nine string fields into the views. initTableView afterwards wraps ten cells from the same layout
 * into table items and spreads them over three tables: one map cell, one comment cell and eight
 * address cells. Both steps read the root field and are called after the superclass call in
 * onCreateView.
 */
package com.prisalor.fragments.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalor.fragments.CommonFragment;
import com.prisalor.layout.R;
import com.prisalor.utils.StringUtils;
import com.prisalor.widgets.tableview.UITableView;
import com.prisalor.widgets.tableview.UITableViewItem;
import com.google.android.maps.MapView;

import org.json.JSONObject;

public class ReservationLocationDetailFragment extends CommonFragment {

  private UITableView mapTableView;
  private UITableView addressTableView;
  private UITableView commentTableView;
  private MapView mapView;
  private TextView address1TextView;
  private TextView address2TextView;
  private TextView cityTextView;
  private TextView stateTextView;
  private TextView zipTextView;
  private TextView telephoneTextView;
  private TextView emailTextView;
  private TextView websiteTextView;
  private TextView commentTextView;
  
  private JSONObject location;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The view returned by the superclass call is discarded; the root field is what gets filled
    // and returned.
    super.onCreateView(inflater, container, savedInstanceState);
    
    initViews(root);
    // Table setup does not use the parsed location, so the three tables are still built when
    // parsing in initViews fails.
    initTableView();
        
    return root;
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.reservation_location_detail_layout;
  }
  
  @Override
  protected void initViews(ViewGroup root) {
    mapTableView = (UITableView) root.findViewById(R.id.locationMapTableView);
    addressTableView = (UITableView) root.findViewById(R.id.locationAddressTableView);
    commentTableView = (UITableView) root.findViewById(R.id.locationCommentTableView);
    address1TextView = (TextView) root.findViewById(R.id.address_address1_text);    
    address2TextView = (TextView) root.findViewById(R.id.address_address2_text);    
    cityTextView = (TextView) root.findViewById(R.id.address_city_text);
    stateTextView = (TextView) root.findViewById(R.id.address_state_text);
    zipTextView = (TextView) root.findViewById(R.id.address_zip_text);
    telephoneTextView = (TextView) root.findViewById(R.id.address_telephone_text);
    emailTextView = (TextView) root.findViewById(R.id.address_email_text);
    websiteTextView = (TextView) root.findViewById(R.id.address_website_text);
    commentTextView = (TextView) root.findViewById(R.id.address_comment_text);
    
    // The background is requested only for a non-empty cached URL; otherwise the download call is
    // skipped.
    String bgUrl = cacher().getReservSystemCacher().getBackgroundUrl();
    if (StringUtils.isNotEmpty(bgUrl)) {
      getImageManager().downloadBgUrl(bgUrl, root);
    }
    
    try {
      // getString throws when a key is absent, and the single catch below swallows any exception.
      // Fields are therefore filled in order up to the first missing key. For example, with no
      // "zip" key, the address lines, city and state are set, while zip, telephone, email, website
      // and comments keep their layout text. If parsing itself fails, all nine views are left
      // untouched.
      location = new JSONObject(getIntent().getStringExtra("location"));
      
      address1TextView.setText(location.getString("address_1"));
      address2TextView.setText(location.getString("address_2"));
      cityTextView.setText(location.getString("city"));
      stateTextView.setText(location.getString("state"));
      zipTextView.setText(location.getString("zip"));
      // The shown phone comes from the "telephone_display" key.
      telephoneTextView.setText(location.getString("telephone_display"));
      emailTextView.setText(location.getString("email"));
      websiteTextView.setText(location.getString("website"));
      commentTextView.setText(location.getString("comments"));
    } catch (Exception e) {
    }
  }
  
  /**
   * Builds the three grouped tables from cells already present in the layout rather than inflating
   * new ones. The cell numbers do not follow table order: cells 9 and 10 belong to the map and
   * comment tables.
   */
  private void initTableView() {
    LinearLayout cell1 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell1);
    LinearLayout cell2 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell2);
    LinearLayout cell3 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell3);
    LinearLayout cell4 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell4);
    LinearLayout cell5 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell5);
    LinearLayout cell6 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell6);
    LinearLayout cell7 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell7);
    LinearLayout cell8 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell8);
    LinearLayout cell9 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell9);
    LinearLayout cell10 = (LinearLayout) root.findViewById(R.id.reservation_location_detail_cell10);
    
    UITableViewItem item1 = new UITableViewItem(cell1);
    UITableViewItem item2 = new UITableViewItem(cell2);
    UITableViewItem item3 = new UITableViewItem(cell3);
    UITableViewItem item4 = new UITableViewItem(cell4);
    UITableViewItem item5 = new UITableViewItem(cell5);
    UITableViewItem item6 = new UITableViewItem(cell6);
    UITableViewItem item7 = new UITableViewItem(cell7);
    UITableViewItem item8 = new UITableViewItem(cell8);
    UITableViewItem item9 = new UITableViewItem(cell9);
    UITableViewItem item10 = new UITableViewItem(cell10);

    // The map and comment tables hold one item each; the address table takes cells 1 to 8 in the
    // order they are added.
    mapTableView.addItem(item9);
    commentTableView.addItem(item10);
    
    addressTableView.addItem(item1);
    addressTableView.addItem(item2);
    addressTableView.addItem(item3);
    addressTableView.addItem(item4);
    addressTableView.addItem(item5);
    addressTableView.addItem(item6);
    addressTableView.addItem(item7);
    addressTableView.addItem(item8);
    
    // Each table is committed once, after all of its items are added.
    mapTableView.commit();
    commentTableView.commit();
    addressTableView.commit();
  }
}
