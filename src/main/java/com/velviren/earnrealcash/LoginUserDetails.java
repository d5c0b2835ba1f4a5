/*
 * Collects a name and an optional referral code and sends them, keyed "name" and "referrer", as
 * the "createUser" call on cloudFunctions. The submit handler checks connectivity and requires a
 * trimmed name of at least three characters. It then shows a shared non-cancelable bottom sheet
 * and chains the call through CreateUserContinuation to a main-thread listener that reads the
 * resulting map. A "success" status opens HomeActivity after two seconds with a welcome flag and
 * the sum of refercoins and welcomeCoins, and every failure closes the sheet with a generic error
 * toast. The referral field is prefilled from ReferrerData.current.code, and the name field is cut
 * to 30 characters while typed.
 */
package com.velviren.earnrealcash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import d.f.d.z.i;
import d.f.d.z.j;
import d.f.d.z.n;

import app.main.core.CreateUserContinuation;
import app.main.core.referrer.ReferrerData;

import java.util.HashMap;
import java.util.Map;

public class LoginUserDetails extends AppCompatActivity {

    public Button submitButton;
    public EditText nameText;
    public EditText referralText;


    // BottomSheet Declaration
    public BottomSheetDialog bottomSheet;
    public TextView progressText;
    public ProgressBar progressBar;
    public TextView retryText;
    public LottieAnimationView successAnimation;

    //Firebase
    public i cloudFunctions;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user_details);
        nameText = (EditText)findViewById(R.id.name_text);
        referralText = (EditText)findViewById(R.id.Referral_code);
        submitButton = (Button)findViewById(R.id.login);

        FirebaseAuth.getInstance();
        cloudFunctions = i.b();
        FirebaseFirestore.b();

        //BottomSheet Initialisation
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(R.layout.bottomsheet_dialog);
        progressText = (TextView)bottomSheet.findViewById(R.id.progressTextView);
        progressBar = (ProgressBar) bottomSheet.findViewById(R.id.progressBar);
        retryText = (TextView)bottomSheet.findViewById(R.id.bottomsheet_retry);
        successAnimation = (LottieAnimationView) bottomSheet.findViewById(R.id.SuccessanimationView);
        progressBar.setVisibility(View.INVISIBLE);
        retryText.setVisibility(View.INVISIBLE);
        successAnimation.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        // Cancelling is disabled, so the sheet closes only through the cancel() calls in the
        // failure paths below. On success it stays up until finish().
        bottomSheet.setCancelable(false);


        // Retry re-runs the whole submit handler, repeating the network and name checks. The sheet
        // is not cancelled first and simply switches state.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitButton.callOnClick();
            }
        });

//        Adding onclick listener to the button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network, so it is treated as
                // offline.
                if(!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())){
                    progressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    retryText.setVisibility(View.VISIBLE);
                    successAnimation.setVisibility(View.INVISIBLE);

                    progressText.setText(R.string.Network_unavailable);
                    bottomSheet.show();

                }else if (!(nameText.getText().toString().trim().length()<3 )){


                    Log.d("userdetails" ,nameText.getText().toString());

                    // The name and referral text are sent untrimmed, exactly as typed, and the
                    // referrer may be an empty string.
                    String name = nameText.getText().toString();
                    String referrer = referralText.getText().toString();

                    progressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    retryText.setVisibility(View.INVISIBLE);
                    successAnimation.setVisibility(View.INVISIBLE);
                    progressText.setText(R.string.loggin_in);
                    bottomSheet.show();

                    HashMap<String,String> data = new HashMap<>();
                    data.put("name", name);
                    data.put("referrer", referrer);

                    Log.d("userdetails" , name+referrer);

                    // The listener gets the task returned by continueWith, typed as Map<String,
                    // Object>. Whether that task succeeded picks the branch below.
                    cloudFunctions.a("createUser",data, new n())
                            .continueWith(new CreateUserContinuation(LoginUserDetails.this))
                            .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Map<String, Object>>() {
                                @Override
                                public void onComplete(Task<Map<String, Object>> task) {
                                    // On failure the sheet is closed and the same generic error
                                    // toast is shown; a functions exception's code is logged too.
                                    if(!task.isSuccessful()){
                                        bottomSheet.cancel();
                                        Exception e = task.getException();
                                        Log.d("userdetails" , e.toString());
                                        Toast.makeText(v.getContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
                                        if (e instanceof j) {
                                            j functionsException = (j) e;
                                            Enum code = functionsException.d;
                                            String message = functionsException.getMessage();

                                            Log.d("userdetails" , code.toString() +" message "+ message);
                                        }
                                    }else{

                                        progressText.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        retryText.setVisibility(View.INVISIBLE);
                                        successAnimation.setVisibility(View.VISIBLE);
                                        progressText.setText(R.string.login_success);

                                        Log.d("userdetails" , "Login success");

                                        Log.d("userdetails" , "data is "+ task.getResult());

                                        Map<String,Object> map = task.getResult();
                                        String status = (String) map.get("status");
                                        Log.d("userdetails" , "status is "+ status);
                                        // Any other or missing status closes the sheet with the
                                        // generic error toast.
                                        if("success".equals(status)){
                                            // The coin values are read as doubles and truncated to
                                            // int, so 50.0 and 10.0 give 60. Both keys must hold
                                            // numbers, because unboxing a missing value throws a
                                            // NullPointerException.
                                            int refer = (int) ((double) map.get("refercoins"));
                                            int welcome = (int) ((double) map.get("welcomeCoins"));
                                            int coins = refer+welcome;
                                            Log.d("userdetails" , "coins is "+ coins);
                                            // new Handler() binds to the current thread's looper.
                                            // That is the main thread here, because the listener
                                            // runs on TaskExecutors.MAIN_THREAD.
                                            new Handler().postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                                            // A zero total sends welcome false and no coins
                                                            // extra. A nonzero total such as 60 sends welcome
                                                            // true and coins 60 as a long.
                                                            if(coins !=0){
                                                                intent.putExtra("welcome",true);
                                                                intent.putExtra("coins",(long) coins);
                                                            }else{
                                                                intent.putExtra("welcome",false);
                                                            }
                                                            startActivity(intent);
                                                            // finish() removes this screen, so going back from
                                                            // HomeActivity does not return to the form.
                                                            finish();
                                                        }
                                                    }, 2000L);

                                        }else{
                                            bottomSheet.cancel();
                                            Toast.makeText(v.getContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                }else{
                    Toast.makeText(v.getContext(), "name should contain more than 3 letters", Toast.LENGTH_SHORT).show();
                }

            }
        });

        nameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideKeyboard(v);
                }
            }
        });

        referralText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideKeyboard(v);
                }
            }
        });

        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit applies only while the field has focus. The setText below re-triggers
                // this watcher, but the cut text is at most 30 characters, so the watcher does not
                // recurse.
                if(nameText.isFocused() &&nameText.getText().toString().trim().length() > 30){
                    nameText.setText(s.toString().substring(0,30));
                    // setText resets the cursor, so it is moved back to the end.
                    nameText.setSelection(nameText.getText().length());
                    Toast.makeText(getApplicationContext(), "Maximum limit of 30 characters reached.", Toast.LENGTH_SHORT).show();
                }

            }
        });

//        Prefill the referral code if one is stored
        String storedReferrer = ReferrerData.current.code;
        // The code is read once when the screen is created. A null code leaves the field empty.
        if(storedReferrer != null){
            referralText.setText(storedReferrer);
        }
    }
    /**
     * Hides the keyboard for the window of the view that lost focus.
     */
    public void hideKeyboard(View view){
        InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
