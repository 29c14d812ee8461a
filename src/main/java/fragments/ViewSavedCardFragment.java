/*
 * newInstance packs the page position and the card into the arguments Bundle; onCreateView reads
 * them back, picks a photo URL and lets Picasso load it, cropped to fill, into an ImageView made
 * in code that is the fragment's whole view.
 */
package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.brezaa.R;
import com.squareup.picasso.Picasso;

import model.SaveModel;

// One photo of a saved card (page `position` of its vertical pager; the card's main picture if it has none).
public class ViewSavedCardFragment extends Fragment {

    /**
     * Arguments, unlike constructor fields, are restored when the system recreates the fragment.
     */
    public static ViewSavedCardFragment newInstance(int position, SaveModel.GetCards.Response.LastHour data) {
        ViewSavedCardFragment fragment = new ViewSavedCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SaveModel.GetCards.Response.LastHour data = (SaveModel.GetCards.Response.LastHour) getArguments().getSerializable("data");
        int position = getArguments().getInt("position");
        // For position 2, three photos give pic_info.get(2), while two photos fall back to the
        // card's pic_url; pic_info must not be null.
        String url = data.pic_info.size() > position ? data.pic_info.get(position).pic_url : data.pic_url;
        ImageView imgPic = new ImageView(getActivity());
        imgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(getActivity()).load(url).placeholder(R.drawable.home_placeholder).fit().centerCrop().into(imgPic);
        return imgPic;
    }
}
