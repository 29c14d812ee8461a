/*
 * A plain Activity with no lifecycle code of its own. It only declares views: a profile photo slot
 * and five numbered photo slots, each with its own container, image, delete icon and load progress
 * bar, plus the change and save labels.
 */
package com.app.brezaa;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

// The fixed-slot photo screen that NewChoosePhotoActivity replaced: only the fields ChoosePhotosActivity_ViewBinding sets.
public class ChoosePhotosActivity extends Activity {
    LinearLayout llMain, llPics, llProfile, llPics1, llPics2, llPics3, llPics4, llPics5;
    TextView txtChange, txtSave;
    RelativeLayout rlProfile, rlImg1, rlImg2, rlImg3, rlImg4, rlImg5;
    ImageView imgProfile, imgDelProfile, img1, imgDel1, img2, imgDel2, img3, imgDel3, img4, imgDel4, img5, imgDel5;
    ProgressBar pbLoadProfile, pbLoad1, pbLoad2, pbLoad3, pbLoad4, pbLoad5;
    View viewLeftProfile, viewProfile, view_1, view_2, view_3;
}
