/*
 * Lists the bookable services for one tab, loaded from the backend or from the cache, and returns
 * the chosen one to the caller. preDataLoading takes the tab id from the intent. canUseCachedData
 * and tryParseData both build their cache key from it, so lists are cached per tab. Once data is
 * ready, updateControlsWithData builds the table, where each service becomes a title row with a
 * book button and a price row. Pressing the button hands the service back with result code 10 and
 * closes the activity.
 */
package com.prisalor.fragments.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prisalor.fragments.CommonFragment;
import com.prisalor.layout.R;
import com.prisalor.model.ReservationServiceItem;
import com.prisalor.model.ServicePriceItem;
import com.prisalor.model.ServiceTitleItem;
import com.prisalor.utils.JsonParserUtils;
import com.prisalor.utils.StringUtils;
import com.prisalor.widgets.tableview.UITableView;
import com.prisalor.widgets.tableview.UITableViewIndexPath;
import com.prisalor.widgets.tableview.UITableViewItem;

import java.util.List;

public class ReservationServiceFragment extends CommonFragment {

  private UITableView serviceTableView;
  private List<ReservationServiceItem> items;
  private LayoutInflater inflater;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The inflater is kept for reloadData, which inflates cell views later, outside onCreateView.
    this.inflater = inflater;    
    serviceTableView = (UITableView) root.findViewById(R.id.serviceTableView);
    loadBg();
    loadData();
    
    return root;
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.reservation_service_layout;
  }

  @Override
  protected String getRequestUrl() {
    return String.format("http://www.backend.example/iphone/reserv_items.php?app_code=%s&tab_id=%s",
        cacher().getAppCode(),
        tabId);
  }

  @Override
  protected boolean tryParseData(String dataToParse) {
    
    items = JsonParserUtils.parseReservationServiceData(dataToParse);    
    // The parsed list stays in items for reloadData. The return value is whatever saveData
    // reports, not whether parsing found any services.
    return cacher().saveData("RESERVATION_SERVICE_INFO_PROPERTY" + tabId, items);
  }
  
  @Override
    protected void updateControlsWithData(Activity holdActivity) {    
        super.updateControlsWithData(holdActivity);
        reloadData();
    }
    
  @Override
  protected void preDataLoading(Activity holdActivity) {
    // tabId is set here from the intent and is read by both the request URL and the cache key.
    tabId = getIntent().getStringExtra("TAB_SPECIAL_ID");
  }

  @Override
  protected boolean canUseCachedData() {
    // Loads the cached list into items as a side effect; an empty cached list counts as unusable,
    // the same as none.
    items = (List<ReservationServiceItem>) cacher().getData("RESERVATION_SERVICE_INFO_PROPERTY" + tabId);
    return (items != null && !items.isEmpty());
  }
  
  private void reloadData() {
        
    // For n services the table gets 3n − 1 items: two rows each, plus a separator between
    // neighbours. Each row inflates the full screen layout again and takes just one cell from it,
    // so every item owns a fresh view.
    for (int section = 0; section < items.size(); section++) {
      // each service gets a title row and a price row
      for (int row = 0; row < 2; row++) {
        ReservationServiceItem sectionItem = items.get(section);
        UITableViewItem cellItem;
        
        if (row == 0) {
          ViewGroup cellLayout = (ViewGroup) inflater.inflate(R.layout.reservation_service_layout, null);
          LinearLayout cell1 = (LinearLayout) cellLayout.findViewById(R.id.reservation_service_cell1);          
          cellItem = new ServiceTitleItem();
          cellItem.setCustomView(cell1);
          
          getImageManager().download(sectionItem.getThumbnail(), ((ServiceTitleItem) cellItem).getThumbnailView());
          ((ServiceTitleItem) cellItem).getNameView().setText(sectionItem.getName());
          ((ServiceTitleItem) cellItem).getBookitButton().setTag(section);
          ((ServiceTitleItem) cellItem).getBookitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The tag is the section index set on the button, which is the service's position in
              // items.
              int index = (Integer) v.getTag();
              
              bookIt(index);
              
            }
          });
        } else {
          ViewGroup cellLayout = (ViewGroup) inflater.inflate(R.layout.reservation_service_layout, null);
          LinearLayout cell2 = (LinearLayout) cellLayout.findViewById(R.id.reservation_service_cell2);          
          cellItem = new ServicePriceItem();
          cellItem.setCustomView(cell2);
          
          // Concatenation prints the float in Java's default form, so the sign "$" and a price of
          // 25 show as "$25.0".
          float price = sectionItem.getPrice();
          ((ServicePriceItem) cellItem).getPriceView().setText(sectionItem.getCurrencySign() + price);
          
          ((ServicePriceItem) cellItem).getTimeView().setText(sectionItem.getMins() + " " + getString(R.string.mins));
        }
        cellItem.setAccessoryType(UITableViewItem.ACCESSORY_NONE);
        // Row 0 is the title row and row 1 is the price row within the service's section.
        cellItem.setIndexPath(new UITableViewIndexPath(section, row));
        serviceTableView.addItem(cellItem);
        
      }
      if (section < items.size() - 1) {
        serviceTableView.addItem(new UITableViewItem());
      }
    }
    
    serviceTableView.commit();
        
  }
  
  private void bookIt(int index) {
    // An index beyond the current list is ignored rather than throwing.
    if (items != null && items.size() > index) {
      ReservationServiceItem service = items.get(index);

      Activity activity = getHoldActivity();
      
      Intent intent = new Intent();
      intent.putExtra("service", service);
      intent.putExtra("bookStep", 2);
      // The calling activity receives result code 10 with the service and bookStep 2.
      activity.setResult(10, intent);
      activity.finish();
    }
  }
  
  private void loadBg() {
    String bgUrl = cacher().getReservSystemCacher().getBackgroundUrl();
    if (StringUtils.isNotEmpty(bgUrl)) {
      getImageManager().downloadBgUrl(bgUrl, root);
    }
  }
  
}
