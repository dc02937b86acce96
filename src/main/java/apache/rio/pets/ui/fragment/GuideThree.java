/*
 * Shows the last guide page. Its button records in preferences that the guide has been seen. It
 * then opens the login or main activity by an action string, depending on login state, and
 * finishes the host activity.
 */
package apache.rio.pets.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import apache.rio.pets.R;

import lib.app.base.util.SpUtils;

import java.util.Objects;

public class GuideThree extends Fragment {

    public Button startButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_guide_three, null);
        startButton = v.findViewById(R.id.id_fragment_three_guide_btn);
        startButton.setOnClickListener(l -> {
            // Stores is_first as false so the guide is marked as seen.
            SpUtils.put(Objects.requireNonNull(getActivity()), "is_first", false);
            navigateAfterGuide();
        });
        return v;
    }

    private void navigateAfterGuide(){
        if(!SpUtils.isLogin()){
            launchPackageActivity(".loginaa");
        }else {
            launchPackageActivity(".mainpage");
        }
    }

    private void launchPackageActivity(String pageClass){
        // The string is used as an Intent action: the app's package name followed by the suffix,
        // such as ".mainpage". Finishing the host removes the guide from the back stack.
        Intent intent = new Intent(getActivity().getPackageName()+pageClass);
        startActivity(intent);
        getActivity().finish();
    }
}
