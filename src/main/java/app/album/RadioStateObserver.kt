/*
 * Observes RadioFragment's data and handles each update according to the type given at
 * construction. Types 0 and 1 carry station lists, type 2 carries an empty flag, and any other
 * type carries filter states. The leftIcon selection decides which list reaches showRadioList and
 * which empty-state texts are used. The empty flag switches between the stub and the RecyclerView.
 * Filter states build a bottom dialog whose row, reset and close clicks go back to the fragment
 * through RadioFilterAction.
 */
package app.album

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.dialog.PlaylistItemClickListener
import app.dialog.RadioStateDialogListener
import app.dialog.StyledDialog
import app.media.DimenUtils
import app.playing.MediaListAdapter
import com.music.player.net.model.RadioStateData
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.decoration.ColorDividerDecoration

/**
 * The value cast in onChanged depends on type, and a value of the wrong kind throws
 * ClassCastException; the element type of a List is not checked at runtime.
 */
class RadioStateObserver(val owner: RadioFragment,val type: Int):Observer<Any>{
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val list = t as List<RadioEntity>
                // Type 0 lists are shown only while leftIcon is not selected and type 1 lists only
                // while it is selected. isSelected!! throws if binding or leftIcon is null, so the
                // fragment's view must exist.
                if (!owner.binding?.leftIcon?.isSelected!!) {
                    owner.showRadioList(list)
                }
            }
            1 -> {
                val list = t as List<RadioEntity>
                if (owner.binding?.leftIcon?.isSelected!!) {
                    owner.showRadioList(list)
                }
            }
            2 -> {
                val empty = t as Boolean
                if (empty) {
                    // A ViewStub can be inflated only once, so its root is cached in
                    // owner.rootView; later empty updates reuse it, and the retry and discover
                    // listeners are attached just once.
                    if (owner.rootView == null) {
                        owner.rootView = owner.binding?.stub?.inflate()
                        owner.rootView!!.findViewById<FrameLayout>(R.id.retry_radio)
                            .setOnClickListener(owner)
                        owner.rootView!!.findViewById<FrameLayout>(R.id.discover_radio)
                            .setOnClickListener(owner)
                    }
                    // The texts are reapplied on every empty update because the mode can change
                    // between updates: with leftIcon selected the no-favourite tip and the
                    // back-to-lobby text are shown, otherwise the no-station tip and the try-again
                    // text.
                    if(owner.binding?.leftIcon?.isSelected!!){
                        owner.rootView!!.findViewById<TextView>(R.id.tv_empty_tip)
                            .setText(R.string.str_no_favorate_station_tip)
                        owner.rootView!!.findViewById<TextView>(R.id.tv_retry)
                            .setText(R.string.str_back_to_the_lobby)
                    }else{
                        owner.rootView!!.findViewById<TextView>(R.id.tv_empty_tip)
                            .setText(R.string.str_no_station_tip)
                        owner.rootView!!.findViewById<TextView>(R.id.tv_retry)
                            .setText(R.string.str_try_again)
                    }
                    // Once the stub has been inflated, setting its visibility is passed on to the
                    // inflated view.
                    owner.binding?.stub?.visibility = View.VISIBLE
                    owner.binding?.recyclerView?.visibility = View.GONE
                } else {
                    owner.binding?.stub?.visibility = View.GONE
                    owner.binding?.recyclerView?.visibility = View.VISIBLE
                }
            }
            else -> {
                val states = t as List<RadioStateData>?
                if (!states.isNullOrEmpty()) {
                    val activity = owner.activity
                    val adapter = MediaListAdapter(3)
                    // No dialog is built for a missing, finishing or destroyed activity, so no
                    // window is attached to an activity that is going away.
                    if (activity == null || activity.isDestroyed || activity.isFinishing) return

                    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_radio_country, null, false)
                    // missingId holds the view being looked up and moves forward after each
                    // success. If rv_states and tv_close are found but tv_reset is not, the
                    // exception below names tv_reset.
                    var missingId = R.id.rv_states
                    val rvStates = ViewBindings.findChildViewById<RecyclerView>(dialogView, R.id.rv_states)
                    if (rvStates != null) {
                        missingId = R.id.tv_close
                        val tvClose = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_close)
                        if (tvClose != null) {
                            missingId = R.id.tv_reset
                            val tvReset = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_reset)
                            if (tvReset != null) {
                                // The cast requires the root of dialog_radio_country to be a
                                // LinearLayout.
                                val mDialog = StyledDialog(activity, dialogView as LinearLayout, R.style.BottomDialog)
                                rvStates.layoutManager = LinearLayoutManager(activity)
                                val dividerMediaItemHeight = DimenUtils.getDimenOffset(R.dimen.dp_1)
                                rvStates.addItemDecoration(
                                    ColorDividerDecoration(
                                        0,
                                        0,
                                        dividerMediaItemHeight,
                                        Color.parseColor("#E7E7E7")
                                    )
                                )
                                rvStates.adapter = adapter
                                adapter.submitList(states)
                                adapter.payload = owner.keyword

                                // Row clicks and the reset and close buttons each get their own
                                // RadioFilterAction for the same fragment, paired with mDialog.
                                adapter.listener = RadioStateDialogListener(
                                    RadioFilterAction(owner),
                                    mDialog
                                )
                                tvReset.setOnClickListener(
                                    PlaylistItemClickListener(RadioFilterAction(owner), mDialog, 24)
                                )
                                tvClose.setOnClickListener(
                                    PlaylistItemClickListener(RadioFilterAction(owner), mDialog, 25)
                                )
                                // Tapping outside the dialog or pressing back dismisses it, and
                                // this code does not change the filter in that case.
                                mDialog.setCanceledOnTouchOutside(true)
                                mDialog.setCancelable(true)
                                mDialog.show()
                                // Returning here skips the exception below, which is reached only
                                // when a lookup failed.
                                return
                            }
                        }
                    }
                    // getResourceName turns missingId into the resource's full name for the
                    // message.
                    throw NullPointerException(
                        "Missing required view with ID: " + dialogView.resources.getResourceName(missingId)
                    )
                }
            }
        }
    }

}
