/*
 * Signs a user in by phone number. onStart offers the phone-number hint picker. onActivityResult
 * fills the country code and number from the chosen hint, and that choice (or the Next button)
 * calls sendOtp, which builds the "+code" number and hands it to startPhoneVerification. The
 * verification callbacks and signInWithCredential report each stage in one shared bottom sheet
 * whose text, progress bar, retry label and success animation are toggled together. After a
 * successful sign-in, UserStore.checkUser runs two seconds later, and verificationInProgress,
 * which is saved and restored with the instance state, decides whether onStart opens the picker or
 * resends for the number already typed.
 */
package com.velviren.earnrealcash;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hbb20.CountryCodePicker;

import d.f.b.d.e.m.c_2;
import d.f.b.d.h.j.ch;
import d.f.b.d.h.j.ui;
import d.f.d.i;
import d.f.d.q.a0;
import d.f.d.q.b0;
import d.f.d.q.d_2;
import d.f.d.q.i0.f0;
import d.f.d.q.j;
import d.f.d.q.q;
import d.f.d.q.y;
import d.f.d.q.z;
import d.f.d.q.z0;

import app.main.core.SignInCallback;
import app.user.data.UserStore;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used by both startPhoneVerification and signInWithCredential, so neither
     * may run before onCreate.
     */
    public FirebaseAuth firebaseAuth;
    /**
     * Only handed on to UserStore.checkUser after a successful sign-in.
     */
    public FirebaseFirestore firestore;

    //UI declaration
    public TextView progressText;
    public ProgressBar progressBar;
    public TextView retryText;
    public EditText phoneText;
    public Button nextButton;
    /**
     * One dialog is reused for every stage (offline, sending, waiting, failure, success), so each
     * stage sets the visibility of all four sheet views explicitly rather than relying on the
     * previous state.
     */
    public BottomSheetDialog bottomSheet;
    public LottieAnimationView successAnimation;
    /**
     * Supplies the dialing code that sendOtp puts after "+", and is set from the picked full
     * number in onActivityResult.
     */
    public CountryCodePicker countryCodePicker;

    /**
     * Rebuilt on every call to startPhoneVerification.
     */
    public z verificationRequest;
    //    To  check the state of verification on rotation
    public boolean verificationInProgress = false;
    /**
     * Bundle key shared by onSaveInstanceState and onRestoreInstanceState for
     * verificationInProgress.
     */
    public String verificationStateKey = "is_verification_in_progress";

    /**
     * Request code for the picker launched in onStart. onActivityResult only reads the number when
     * this code comes back with RESULT_OK.
     */
    private final static int RESOLVE_HINT = 1;
    /**
     * Zero, passed as the three intent-sender flag arguments and as the keyboard-hiding flags.
     */
    public final static int DEFAULT_FLAG = 0;


    /**
     * Wires the views and handlers. The retry label and Next reach each other through callOnClick,
     * so a retry repeats the network and blank-number checks instead of calling sendOtp directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        firebaseAuth = FirebaseAuth.getInstance();

        firestore = FirebaseFirestore.b();

        //Finding the views from XMl
        phoneText = (EditText) findViewById(R.id.phone_text);
        nextButton = (Button) findViewById(R.id.nxt_btn_id);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        // Hidden until the number picker returns (onActivityResult) or cannot be opened
        // (onStart).
        nextButton.setVisibility(View.INVISIBLE);

        // BottomSheet for Retrieving otp
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(R.layout.bottomsheet_dialog);
        progressText = (TextView) bottomSheet.findViewById(R.id.progressTextView);
        progressBar = (ProgressBar) bottomSheet.findViewById(R.id.progressBar);
        retryText = (TextView) bottomSheet.findViewById(R.id.bottomsheet_retry);
        successAnimation = (LottieAnimationView) bottomSheet.findViewById(R.id.SuccessanimationView);
        // All four sheet views start hidden until a handler or callback picks a state.
        progressBar.setVisibility(View.INVISIBLE);
        retryText.setVisibility(View.INVISIBLE);
        successAnimation.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        // With cancelling disabled, back presses and outside taps cannot close the sheet, and it
        // closes only through the cancel() calls in the retry handler and in onStart.
        bottomSheet.setCancelable(false);


        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first. The Next path reopens it, and the change-number path
                // leaves the user in the number field.
                bottomSheet.cancel();
                // The retry label decides the action. A label containing "C" (set from
                // R.string.change_number after an invalid number) sends the user back to edit the
                // number and turns back into "Retry". Any other label repeats the Next click.
                if (retryText.getText().toString().trim().contains("C")) {
                    phoneText.requestFocus();
                    retryText.setText(R.string.login_retry);
                } else {
                    nextButton.callOnClick();
                }
            }
        });

        // Three outcomes, checked in order: no active network shows the sheet with
        // Network_unavailable and the retry label, a non-blank number calls sendOtp, and a blank
        // one only shows a toast.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network, so it is treated as
                // offline.
                if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
                    progressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    retryText.setVisibility(View.VISIBLE);
                    successAnimation.setVisibility(View.INVISIBLE);
                    progressText.setText(R.string.Network_unavailable);
                    bottomSheet.show();
                } else if (!phoneText.getText().toString().trim().isEmpty()) {
                    sendOtp();
                } else {
                    Toast.makeText(v.getContext(), "Enter Phone Number", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Hides the soft keyboard whenever the number field loses focus.
        phoneText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }

            }
        });

    }

    // Setting up OTP for FirebaseAuthentication based on phone number
    public final void sendOtp() {
        // Shows the sheet with the spinner before verification is started, so progress is visible
        // while the request goes out.
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.INVISIBLE);
        successAnimation.setVisibility(View.INVISIBLE);
        progressText.setText(R.string.Sending_otp);

        bottomSheet.show();

        // The typed text is appended unchanged after "+" and the picker's code. For example, code
        // 91 and "9876543210" give "+919876543210", and any spaces or leading zero the user typed
        // stay in the string.
        String phoneNumber = String.format("+" + countryCodePicker.getSelectedCountryCode() + "%s", phoneText.getText().toString());

        // test number signs in with a fixed code
        if (phoneNumber.equals("+911234567890")) {
            startPhoneVerification(phoneNumber, true);
        } else {
            startPhoneVerification(phoneNumber, false);
        }

        Toast.makeText(LoginActivity.this, phoneNumber, Toast.LENGTH_SHORT).show();
        // startPhoneVerification only registers listeners and returns, so this text replaces
        // Sending_otp at once and is overwritten later by whichever callback fires.
        progressText.setText(R.string.Auto_retriving_otp);

    }

    //    Handles the phone number chosen in the hint picker
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESOLVE_HINT && resultCode == RESULT_OK) {
            Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            // The chosen number's country is selected in the picker and "+" with its code is
            // removed before the number fills the field. For example, "+91XXXXXXXXXX" leaves only
            // the ten digits and "+1XXXXXXXXXX" selects code 1.
            countryCodePicker.setFullNumber(credential.d);
            // The slice starts after the "+" and the selected code's digits. With code 91 that is
            // index 3.
            phoneText.setText(credential.d.substring(countryCodePicker.getSelectedCountryCode().length() + 1));
            // Picking a number starts verification at once, without pressing Next.
            if (!phoneText.getText().toString().trim().isEmpty()) {
                sendOtp();
            }
        } else if (requestCode == RESOLVE_HINT && resultCode == 1002) {
            Toast.makeText(LoginActivity.this, "No phone numbers found", Toast.LENGTH_LONG).show();
        }
        // Next is revealed after every result, including a cancelled picker or another request
        // code, so a number can always be typed by hand.
        nextButton.setVisibility(View.VISIBLE);
    }


    // Starts phone number verification with Firebase
    public final void startPhoneVerification(String phoneNumber, final boolean isTest) {
        // Set before the request is built. Callbacks c, d and a clear it again, while b leaves it
        // set.
        verificationInProgress = true;
        FirebaseAuth auth = firebaseAuth;
        Objects.requireNonNull(auth, "null reference");
        Long timeout = 60L;
        TimeUnit unit = TimeUnit.SECONDS;
        // Converting from seconds to seconds leaves 60 unchanged. The range check below requires 0
        // to 120.
        Long timeoutSeconds = unit.convert(timeout.longValue(), unit);
        // c passes its argument straight to signInWithCredential. d and a end with an error text
        // and the retry label. b only acts when the fixed test number was sent.
        b0 callbacks = new b0() {
                    @Override
                    public void c(y credential) {
                        Log.d("Code", "onVerificationCompleted");
                        verificationInProgress = false;
                        signInWithCredential(credential);
                    }

                    @Override
                    public void d(i e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d("Code", e.getMessage());
                        verificationInProgress = false;
                        // Only invalid-credential failures switch the retry label to "change
                        // number". Other failures show an error with the retry label.
                        if (e instanceof j) {
                            progressText.setText(R.string.invalid_phone);
                            progressText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            retryText.setText(R.string.change_number);
                            retryText.setVisibility(View.VISIBLE);
                            successAnimation.setVisibility(View.INVISIBLE);

                        } else {
                            // progressText visibility and the success animation are not touched
                            // here, so they keep the values sendOtp set: text visible, animation
                            // hidden.
                            progressText.setText(R.string.internal_error);
                            progressBar.setVisibility(View.INVISIBLE);
                            retryText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void a(String verificationId) {
                        verificationInProgress = false;
                        Log.d("Code", "Code Auto Retrieval Failed need to enter manually");
                        Toast.makeText(LoginActivity.this, "Code Retrieval timeout", Toast.LENGTH_SHORT).show();
                        progressText.setText(R.string.Auto_retrival_fail);
                        progressText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        retryText.setVisibility(View.VISIBLE);
                        successAnimation.setVisibility(View.INVISIBLE);


                    }

                    @Override
                    public void b(String verificationId, a0 token) {
                        Log.d("Code", "onCodeSent:" + verificationId);
                        if (isTest) {
                            signInWithCredential(y.v1(verificationId, "123456"));
                        }
                    }

                };

        // Validate the verification options
        Preconditions.checkNotNull(auth, "FirebaseAuth instance cannot be null");
        Preconditions.checkNotNull(timeoutSeconds, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        Preconditions.checkNotNull(callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        Preconditions.checkNotNull(this,
                "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");
        Executor executor = TaskExecutors.MAIN_THREAD;
        // With the constant 60 above, this check passes. It only throws if that value leaves the
        // range 0 to 120.
        if (timeoutSeconds < 0L || timeoutSeconds > 120L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        // sendOtp always puts "+" and the code first, so the number passed from there is never
        // empty.
        Preconditions.checkNotEmpty(phoneNumber,
                "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
        Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");
        verificationRequest = new z(auth, timeoutSeconds, callbacks, executor, phoneNumber, this, null, null, null, false);

        // Start the verification unless it is already handled
        FirebaseAuth optionsAuth = verificationRequest.a;
        String optionsPhone = verificationRequest.e;
        long optionsTimeout = verificationRequest.b;
        b0 optionsCallbacks = verificationRequest.c;
        Activity optionsActivity = verificationRequest.f;
        Executor optionsExecutor = verificationRequest.d;
        // When ui.b returns true, nothing more is started here. Otherwise a task is started
        // through optionsAuth.m, and verifyListener receives its completion on the main-thread
        // executor.
        if (!ui.b(optionsPhone, optionsCallbacks, optionsActivity, optionsExecutor)) {
            Task<f0> recaptchaTask = optionsAuth.m.a(optionsAuth, optionsPhone, optionsActivity, ch.a);
            z0 verifyListener = new z0(optionsAuth, optionsPhone, optionsTimeout, unit, optionsCallbacks,
                    optionsActivity, optionsExecutor, false);
            recaptchaTask.addOnCompleteListener(executor, verifyListener);
        }
    }

    //    Signs in with the phone credential
    public final void signInWithCredential(y credential) {

        // Switches the sheet to the authenticating state before the sign-in task starts, and hides
        // the retry label so it cannot be tapped mid-request.
        progressText.setText(R.string.Authenticating_otp);
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.INVISIBLE);
        successAnimation.setVisibility(View.INVISIBLE);

        Task<d_2> signInTask = firebaseAuth.d(credential);
        OnCompleteListener completeListener = new OnCompleteListener<d_2>() {
                    @Override
                    public void onComplete(Task<d_2> task) {
                        if (task.isSuccessful()) {
                            progressText.setText(R.string.Successful);
                            progressText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            retryText.setVisibility(View.INVISIBLE);
                            successAnimation.setVisibility(View.VISIBLE);


                            // Keeps the success state on screen for two seconds before the user
                            // check runs. The Runnable is posted to the main looper.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            q user = task.getResult().y0();
                                            Log.d("Code", "signInWithCredential:success");
                                            // Gets the value from task.getResult().y0(), the
                                            // Firestore instance and a SignInCallback holding this
                                            // activity. Where the user goes next is decided inside
                                            // UserStore.checkUser.
                                            UserStore.checkUser(user, firestore, new SignInCallback(LoginActivity.this) );
                                        }
                                    }, 2000L);

                        } else {

                            Log.w("Code", "signInWithCredential:failure", task.getException());
                            // Only an invalid-credential failure gives a toast. Every failure
                            // shows an error with the retry label.
                            if (task.getException() instanceof j) {
                                Toast.makeText(LoginActivity.this, "Please enter the valid OTP", Toast.LENGTH_SHORT).show();
                            }
                            // Every failure ends on internal_error. The retry label then repeats
                            // Next, which sends a new code instead of retrying this credential.
                            progressText.setText(R.string.internal_error);
                            progressBar.setVisibility(View.INVISIBLE);
                            retryText.setVisibility(View.VISIBLE);

                        }
                    }
                };

        // Run the listener on the main thread, bound to this activity's lifecycle; an already
        // finished task still delivers to it.
        signInTask.addOnCompleteListener(this, completeListener);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved. onStart reads the number itself from phoneText.
        outState.putBoolean(verificationStateKey, verificationInProgress);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getBoolean returns false if the key is absent.
        verificationInProgress = savedInstanceState.getBoolean(verificationStateKey);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        // With no verification running, the phone-number hint picker is opened. Otherwise the
        // number already in the field is resent.
        if (!verificationInProgress) {

            // Ask the credentials picker for a phone number hint
            CredentialPickerConfig config = new CredentialPickerConfig(2, false, true, false, 1);
            HintRequest hintRequest = new HintRequest(2, config, false, true, new String[0], false, null, null);
            c_2 credentialsClient = new d.f.b.d.b.a.d.a_2(this, d.f.b.d.b.a.d.b_2.h);
            Context context = credentialsClient.a;
            d.f.b.d.b.a.a_2.a_3 authOptions = (d.f.b.d.b.a.a_2.a_3) credentialsClient.c;
            String logSessionId = authOptions.f;
            Preconditions.checkNotNull(context, "context must not be null");
            Preconditions.checkNotNull(hintRequest, "request must not be null");
            String callingPackage = authOptions.d;
            if (TextUtils.isEmpty(logSessionId)) {
                logSessionId = d.f.b.d.h.d.a_2.a();
            } else {
                Objects.requireNonNull(logSessionId, "null reference");
            }
            Intent pickerIntent = new Intent("com.google.android.gms.auth.api.credentials.PICKER")
                    .putExtra("claimedCallingPackage", callingPackage);
            pickerIntent.putExtra("logSessionId", logSessionId);
            // The hint request is written into the intent as a serialized extra under this key.
            SafeParcelableSerializer.serializeToIntentExtra(hintRequest, pickerIntent, "com.google.android.gms.credentials.HintRequest");
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code 2000, so each launch carries the current session id and hint request.
            PendingIntent intent = PendingIntent.getActivity(context, 2000, pickerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // The chosen number comes back through onActivityResult with requestCode
                // RESOLVE_HINT.
                startIntentSenderForResult(intent.getIntentSender(),
                        RESOLVE_HINT, null, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, new Bundle());

            } catch (IntentSender.SendIntentException ex) {
                ex.printStackTrace();
                // no picker to return, so the number is typed and sent with Next
                nextButton.setVisibility(View.VISIBLE);
            }

        } else {
            // The flag is always true in this branch, so only the blank check matters. The sheet
            // is cancelled and then reopened by sendOtp, which restarts verification for the
            // number still in the field. A blank field leaves the sheet as it was.
            if (verificationInProgress && !phoneText.getText().toString().trim().isEmpty()) {
                bottomSheet.cancel();
                sendOtp();
            }
        }
    }

    /**
     * Uses the window token of the view that lost focus. Flag 0 hides the keyboard however it was
     * shown.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), DEFAULT_FLAG);
    }

}
