/*
 * Lets the user choose whether background music plays, through a single-choice dialog shown as
 * soon as the view is created. A tap only updates soundstate. The positive button saves it under
 * the preference key "soundstate", and the registered preference listener dismisses the dialog
 * when that key changes. Every dismissal runs finishSetting, which applies the saved value through
 * SplashScreen, finishes the activity and starts HomeActivity.
 */
package tdcm.com.truephotocontestapp.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tdcm.com.truephotocontestapp.Helper.Preference;
import tdcm.com.truephotocontestapp.HomeActivity;
import tdcm.com.truephotocontestapp.R;
import tdcm.com.truephotocontestapp.SplashScreen;

public class Fragment_Setting extends Fragment {

    private SharedPreferences preference;
    private SharedPreferences.Editor editor;
    /**
     * Also the checked index of the dialog list, whose item 0 shows the negative-labelled string
     * and item 1 the positive one.
     */
    private int soundstate = 0; // 0 mute ; 1 sound
    /**
     * Assigned in onCreateView before createDialog registers it; reversing that order would
     * register null.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener spChanged;
    private AlertDialog alertDialog = null;
    /**
     * Public no-argument constructor so the framework can re-create the fragment.
     */
    public Fragment_Setting(){};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        spChanged = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // A save of the choice closes the dialog, and its dismiss listener then runs
                // finishSetting.
                if (key.equals("soundstate")) {
                    Log.d("soundstate", String.valueOf(sharedPreferences.getInt("soundstate", 99)));
                    if(alertDialog!=null)
                    alertDialog.dismiss();
                }
            }
        };
        alertDialog = createDialog();
        if(alertDialog!=null)
        alertDialog.show();
        return rootView;
    }


    private AlertDialog createDialog(){

        // preference and editor are first set here, so createDialog must run before checkBGM or
        // onDestroyView use them.
        preference = Preference.getInstance(getActivity().getApplicationContext());
        editor = preference.edit();
        preference.registerOnSharedPreferenceChangeListener(spChanged);
        // With nothing saved, 99 is read and also passed as the checked item.
        soundstate = preference.getInt("soundstate", 99);
        String[] arr = new String[]{getString(R.string.message_setting_sound_dialog_negative),getString(R.string.message_setting_sound_dialog_positive)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.message_setting_sound_dialog));
        builder.setSingleChoiceItems(arr, soundstate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the field changes; nothing is saved until the positive button.
                soundstate = which;
            }
        });
        builder.setPositiveButton(getString(R.string.setting_sound_positive_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("soundstate","remove");
                // Removing and committing first makes the following put a real change, even when
                // the same choice is saved again, so spChanged is notified.
                editor.remove("soundstate");
                editor.commit();
                Log.d("soundstate","put" +  soundstate);
                editor.putInt("soundstate",soundstate);
                editor.commit();

            }
        });

        builder.setNegativeButton(getString(R.string.setting_sound_negative_button), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                    // Cancel also ends in finishSetting through the dismiss listener, with nothing
                    // saved.
                    dialog.dismiss();
            }
        });

        // Positive, negative and back-out dismissals all run finishSetting.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishSetting();
            }
        });
        return builder.create();
    }

    /**
     * Hides the dialog, applies the saved music setting, then finishes this activity and starts
     * HomeActivity.
     */
    private void finishSetting(){
        if(alertDialog!=null)
        alertDialog.hide();
        checkBGM();
        getActivity().finish();
        Intent i = new Intent(getActivity().getApplicationContext(),HomeActivity.class);
        startActivity(i);
    }

    private void checkBGM(){
        Log.d("setting","checkBgm");
        // The saved choice is applied, so after Cancel the music stays as it was.
        soundstate = preference.getInt("soundstate", 99);
        if(soundstate == 0){
            SplashScreen.stopBGM();
        }else if(soundstate == 1){
            SplashScreen.playBGM(getActivity().getApplicationContext());
        }

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in createDialog, so the listener does not outlive the view.
        preference.unregisterOnSharedPreferenceChangeListener(spChanged);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.d("setting","onPause");
        super.onPause();
    }
}
