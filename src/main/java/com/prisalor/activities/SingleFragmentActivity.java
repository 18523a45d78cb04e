/*
 * Turns the TAB_FRAGMENT extra into one of four reservation screens and adds it to the root
 * container of the shared layout. When the extra is missing or unknown, the activity closes
 * itself.
 */
package com.prisalor.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.prisalor.fragments.reservation.ReservationLocationDetailFragment;
import com.prisalor.fragments.reservation.ReservationLocationFragment;
import com.prisalor.fragments.reservation.ReservationRegisterFragment;
import com.prisalor.fragments.reservation.ReservationServiceFragment;
import com.prisalor.layout.R;

/**
 * Shows the screen named by the extra TAB_FRAGMENT below a navigation bar.
 */
public class SingleFragmentActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_fragment_layout);
    
    // On a recreate the fragment manager restores the fragment it already holds, so adding it
    // again here would stack a second copy.
    if (savedInstanceState == null) {
      Fragment fragment = createFragment(getIntent().getStringExtra("TAB_FRAGMENT"));
      if (fragment == null) {
        // Returning after finish() skips the transaction, since there is nothing to show.
        finish();
        return;
      }
      getFragmentManager().beginTransaction().add(R.id.root_container, fragment).commit();
    }
  }
  
  /**
   * The constant is on the left of each equals, so a null name falls through to null instead of
   * throwing.
   */
  private Fragment createFragment(String name) {
    if ("ReservationServiceViewController".equals(name)) {
      return new ReservationServiceFragment();
    } else if ("ReservationLocationViewController".equals(name)) {
      return new ReservationLocationFragment();
    } else if ("ReservationLocationDetailViewController".equals(name)) {
      return new ReservationLocationDetailFragment();
    } else if ("ReservationRegisterViewController".equals(name)) {
      return new ReservationRegisterFragment();
    }
    return null;
  }
}
