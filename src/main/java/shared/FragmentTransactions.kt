package shared

import androidx.fragment.app.FragmentTransaction
import com.evsanor.magnoliabn2.android.R

/** The app's usual fragment transition: the new screen slides in from the right, back reverses it. */
fun FragmentTransaction.applyDefaultAnimations(): FragmentTransaction =
    setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out)
