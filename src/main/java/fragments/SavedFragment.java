/*
 * Displays the fragment_saved layout as it is, with no view binding or data loading.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.brezaa.R;

public class SavedFragment extends Fragment {

    /**
     * Public no-argument constructor, which the framework uses when it re-creates the fragment.
     */
    public SavedFragment() {
    }


    View itemView;


    public static SavedFragment newInstance() {
        return new SavedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_saved, container, false);
        return itemView;
    }
}
