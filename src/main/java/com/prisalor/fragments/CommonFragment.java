/*
 * Base screen that subclasses fill in through hook methods. load runs preDataLoading first. It
 * then either shows cached data at once or fetches getRequestUrl on a new thread. On that thread
 * it parses the reply with tryParseData, then returns to the UI thread to call
 * updateControlsWithData or show a failure dialog.
 */
package com.prisalor.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prisalor.api.AppHttpUtils;
import com.prisalor.cache.Cacher;
import com.prisalor.layout.R;
import com.prisalor.utils.ImageManager;
import com.prisalor.utils.ViewUtils;

import java.io.IOException;
import java.util.Map;

/**
 * The base of the app's screens: the layout, the navigation bar's right button,
 * the cache, and the load cycle of the screen's data.
 */
public abstract class CommonFragment extends Fragment {

  protected ViewGroup root;
  protected Button rightNavigationItem;
  protected String tabId;
  
  private final ImageManager imageManager = new ImageManager();
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated without attaching; the framework attaches the returned view.
    root = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
    // Looked up in the activity's layout rather than the fragment's, so it is null when the
    // activity has no such button.
    rightNavigationItem = (Button) getActivity().findViewById(R.id.right_navigation_item);
    return root;
  }
  
  protected abstract int getLayoutId();
  
  protected void initViews(ViewGroup root) {
  }
  
  /**
   * The default null suits only screens whose canUseCachedData returns true before any request is
   * made.
   */
  protected String getRequestUrl() {
    return null;
  }
  
  protected void preDataLoading(Activity holdActivity) {
  }
  
  protected boolean canUseCachedData() {
    return false;
  }
  
  /** Runs off the main thread; answers whether the data can be shown. */
  protected boolean tryParseData(String dataToParse) {
    return false;
  }
  
  protected void updateControlsWithData(Activity holdActivity) {
  }
  
  protected void loadData() {
    load(null);
  }
  
  protected void loadPostData(Map<String, String> params) {
    load(params);
  }
  
  private void load(final Map<String, String> params) {
    // Captured before the thread starts so both callbacks use the same activity.
    final Activity holdActivity = getHoldActivity();
    preDataLoading(holdActivity);
    // The cached path skips the network and updates the controls on the calling thread.
    if (canUseCachedData()) {
      updateControlsWithData(holdActivity);
      return;
    }
    
    final String url = getRequestUrl();
    new Thread(new Runnable() {
      @Override
      public void run() {
        boolean parsed;
        try {
          // Null params select GET. Any map, even an empty one, selects POST.
          String data = params == null ? AppHttpUtils.executeGetRequest(url)
              : AppHttpUtils.executePostRequest(url, params);
          parsed = tryParseData(data);
        } catch (IOException e) {
          // A network failure is reported the same way as a reply that couldn't be parsed.
          parsed = false;
        }
        
        final boolean success = parsed;
        holdActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (success) {
              updateControlsWithData(holdActivity);
            } else {
              ViewUtils.showDialog(holdActivity, R.string.data_loading_failure);
            }
          }
        });
      }
    }).start();
  }
  
  protected Intent getIntent() {
    return getActivity().getIntent();
  }
  
  protected Activity getHoldActivity() {
    return getActivity();
  }
  
  protected Context getApplicationContext() {
    return getActivity().getApplicationContext();
  }
  
  protected Cacher cacher() {
    // Goes through getInstance on each call, which returns the same Cacher while the application
    // context is unchanged.
    return Cacher.getInstance(getActivity());
  }
  
  protected ImageManager getImageManager() {
    return imageManager;
  }
}
