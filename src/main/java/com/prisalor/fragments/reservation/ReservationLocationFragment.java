/*
 * Lists the reservation locations held in the reservation cache and lets the user pick one.
 * initValues loads the list and the background, and reloadData turns each location into an address
 * cell whose index path section is its list position. The click listener maps a tapped section
 * back into the same list. A tap returns the chosen location to the calling activity and closes
 * it; a long press instead opens the detail screen and passes the location as JSON.
 */
package com.prisalor.fragments.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalor.activities.SingleFragmentActivity;
import com.prisalor.fragments.CommonFragment;
import com.prisalor.layout.R;
import com.prisalor.model.ReservationLocationItem;
import com.prisalor.utils.StringUtils;
import com.prisalor.widgets.tableview.UITableView;
import com.prisalor.widgets.tableview.UITableViewIndexPath;
import com.prisalor.widgets.tableview.UITableViewItem;

import java.util.List;

public class ReservationLocationFragment extends CommonFragment {

  private UITableView locationTableView;
  private List<ReservationLocationItem> locationList;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    
    initViews(root);
    initValues();
    reloadData();
    
    return root;
  }
  
  @Override
  protected void initViews(ViewGroup root) {
    locationTableView = (UITableView) root.findViewById(R.id.locationTableView);
    locationTableView.setClickListener(new UITableView.ClickListener() {
      
      @Override
      public void onLongClick(UITableViewIndexPath indexPath) {
        // jump to Reservation Location Detail Screen
        Intent intent = new Intent(getApplicationContext(), SingleFragmentActivity.class);
        // The tab id is forwarded unchanged, so the detail screen runs under the same tab.
        intent.putExtra("TAB_SPECIAL_ID", getIntent().getStringExtra("TAB_SPECIAL_ID"));
        intent.putExtra("TAB_FRAGMENT", "ReservationLocationDetailViewController");
        // The pressed cell's section is the list index set in reloadData; separator items get no
        // index path.
        intent.putExtra("location", locationList.get(indexPath.getSection()).toJson());
        
        startActivityForResult(intent, 0);
      }
      
      @Override
      public void onClick(UITableViewIndexPath indexPath) {
        Activity activity = getHoldActivity();
        
        Intent intent = new Intent();
        intent.putExtra("location", locationList.get(indexPath.getSection()));
        intent.putExtra("bookStep", 1);
        // The caller receives result code 9 with the chosen location and bookStep 1, then this
        // activity finishes.
        activity.setResult(9, intent);
        activity.finish();
      }
    });    
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.reservation_location_layout;
  }
  
  private void initValues() {
    locationList = cacher().getReservSystemCacher().getLocations();
    
    String bgUrl = cacher().getReservSystemCacher().getBackgroundUrl();
    if (StringUtils.isNotEmpty(bgUrl)) {
      getImageManager().downloadBgUrl(bgUrl, root);
    }
  }

  /**
   * Builds one multi-line address per location. Address lines that equal the empty string are
   * skipped, and the last line is "city, state  zip" with two spaces before the zip. For example,
   * address1 "12 Main St", an empty address2, "Springfield", "IL" and "62701" give "12 Main
   * St\nSpringfield, IL  62701".
   */
  private void reloadData() {
        
    for (int i = 0; i < locationList.size(); i++) {
      ReservationLocationItem item = locationList.get(i);
      String address1 = item.getAddress1();
      String address2 = item.getAddress2();
      String city = item.getCity();
      String state = item.getState();
      String zip = item.getZip();
      
      String addressText = "";
      if (!address1.equals("")) {
        addressText = String.format("%s%s\n", addressText, address1);
      }
      if (!address2.equals("")) {
        addressText = String.format("%s%s\n", addressText, address2);
      }
      addressText = String.format("%s%s, %s  %s", addressText, city, state, zip);
      
      UITableViewItem cell = new UITableViewItem(addressText);
      cell.setIndexPath(new UITableViewIndexPath(i));
      locationTableView.addItem(cell);
      
      // empty separator item between locations
      if (i < locationList.size() - 1) {
        cell = new UITableViewItem();
        locationTableView.addItem(cell);
      }
    }
    
    locationTableView.commit();
  }
    
}
