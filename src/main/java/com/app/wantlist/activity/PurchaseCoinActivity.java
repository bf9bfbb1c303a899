/*
 * Lets the user choose a coin count and a currency, shows a live price quote from the backend, and
 * pays for the coins by card through Stripe. Each edit to the count or currency cancels the
 * pending quote request and sends a new one. Pressing purchase asks the backend for an ephemeral
 * key and a PaymentIntent client secret, starts a Stripe customer and payment session, opens
 * Stripe's add-card screen, and confirms the intent with the new card. The result is parsed in
 * onActivityResult and reported back to the backend. The quote fills the total that becomes the
 * payment amount and the admin commission that is sent with the final status report.
 */
package com.app.wantlist.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.app.wantlist.R;
import com.app.wantlist.adapter.SpinnerAdapter;
import com.app.wantlist.application.MyApplication;
import com.app.wantlist.databinding.ActivityPurchaseCoinBinding;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.model.CoinPricePojo;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.stripeResponse.EphemeralKeyModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.stripeUtils.ExampleEphemeralKeyProvider;
import com.app.wantlist.util.InputFilterMinMax;
import com.app.wantlist.util.PrefsUtil;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.AddPaymentMethodActivityStarter;
import com.stripe.android.view.PaymentMethodsActivityStarter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Progress dialogs, the Stripe client, the client secret and the quoted commission are all fields,
 * because each step runs in a separate callback and hands its values to the next step through
 * them.
 */
public class PurchaseCoinActivity extends AppCompatActivity {

    private ActivityPurchaseCoinBinding binding;
    private Context mContext;
    private List<String> currencyList;
    private String[] currencyArray;
    /**
     * Holds the price request in flight, stored by the request's onAsync callback, so that a later
     * edit can cancel it.
     */
    private AsyncTask asyncSearch;
    private PaymentSession paymentSession;
    private Stripe stripe;
    /**
     * clientSecret is filled by createEphemeralKey and must be set before confirmPayment runs;
     * adminCommission comes from the latest quote and is sent by checkStripeStatus.
     */
    private String paymentMethodId = "", clientSecret = "",adminCommission="";
    /**
     * Replaced by every showDialog call, so isShowing and dismiss always act on the newest dialog
     * only.
     */
    private Dialog mDialog;
    /**
     * Forces the progress view on the first price request only.
     */
    private boolean isFirstTime=true;
    /**
     * Lets the payment session open the add-card screen once, when it first stops communicating;
     * onResume sets it back to true.
     */
    private boolean isFirstTimeStripe=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setCurrencyType because it sets mContext, which the spinner
        // adapter is built with.
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(PurchaseCoinActivity.this, R.layout.activity_purchase_coin);
        setUpToolBar();
        initViews();
        setupClickListeners();
        setCurrencyType();
    }

    private void setupClickListeners() {
        binding.btnPurchaseCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up through the key request and is dismissed in that request's
                // callback.
                showDialog();
                createEphemeralKey();
            }
        });
    }

    private void initPayment() {
        // Must be created after CustomerSession.initCustomerSession in createEphemeralKey, since
        // the payment session works on the current customer session.
        paymentSession = new PaymentSession(this, createPaymentSessionConfig());
        setupPaymentSession();
    }

    /**
     * Only card payment methods are offered, and neither shipping info nor a shipping method is
     * asked for.
     */
    private PaymentSessionConfig createPaymentSessionConfig() {
        return new PaymentSessionConfig.Builder()
                .setShippingMethodsRequired(false)
                .setShippingInfoRequired(false)
                .setPaymentMethodTypes(
                        Arrays.asList(PaymentMethod.Type.Card)
                )
                .build();
    }

    /**
     * Opens Stripe's list of saved payment methods, with deletion turned off; the chosen method
     * comes back through the PaymentMethodsActivityStarter branch of onActivityResult, which
     * confirms the payment with its id.
     */
    private void launchPaymentMethodsActivity() {
        PaymentMethodsActivityStarter paymentMethodsActivityStarter =
                new PaymentMethodsActivityStarter(this);
        final PaymentMethodsActivityStarter.Args args =
                new PaymentMethodsActivityStarter.Args.Builder()
                        .setCanDeletePaymentMethods(false)
                        .build();
        paymentMethodsActivityStarter.startForResult(args);
    }

    private void setupPaymentSession() {

        // mDialog must not be null here, because the listener below calls isShowing on it.
        showDialog();
        paymentSession.init(new PaymentSession.PaymentSessionListener() {
            @Override
            public void onCommunicatingStateChanged(boolean isCommunicating) {
                // When communication ends the spinner is removed and, on the first pass only, the
                // add-card screen opens. The card is attached to the customer, and its result
                // reaches onActivityResult under AddPaymentMethodActivityStarter.REQUEST_CODE.
                if (!isCommunicating) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if(isFirstTimeStripe) {
                        isFirstTimeStripe=false;
                        final AddPaymentMethodActivityStarter.Args args = new AddPaymentMethodActivityStarter.Args.Builder()
                                .setShouldAttachToCustomer(true)
                                .build();

                        final AddPaymentMethodActivityStarter starter = new AddPaymentMethodActivityStarter(PurchaseCoinActivity.this);
                        starter.startForResult(args);
                    }
                } else {
                    // Swaps a visible progress dialog for a fresh one, so only one instance is
                    // tracked in mDialog.
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                        showDialog();
                    }
                }
            }

            @Override
            public void onError(int i, @NonNull String s) {

            }

            @Override
            public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
                if (data.isPaymentReadyToCharge()) {
                    data.getPaymentMethod();
                }
            }
        });
    }

    /**
     * The Stripe instance is kept in a field because onActivityResult later calls onPaymentResult
     * on it to read the outcome of this confirmation. The confirmation may open an authentication
     * screen before that result arrives.
     */
    private void confirmPayment(String clientSecret, String paymentMethodId) {
        stripe = new Stripe(MyApplication.getContext(), PaymentConfiguration.getInstance(PurchaseCoinActivity.this).getPublishableKey());
        stripe.confirmPayment(PurchaseCoinActivity.this, ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethodId, clientSecret));
    }

    private void initViews() {
        mContext = PurchaseCoinActivity.this;
        // The starting value is set before the watcher is added, so it sends no price request by
        // itself.
        binding.etNoOfCoins.setText("1");
        // The filter is given the bounds 1 and 99999999.
        binding.etNoOfCoins.setFilters(new InputFilter[]{new InputFilterMinMax("1", "99999999")});

        binding.etNoOfCoins.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cancels the request for the previous count before the text settles, so an older
                // quote is not left running alongside the new one.
                if (asyncSearch != null) {
                    asyncSearch.cancel(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank field sends no request, so the last quote stays on screen.
                if (!TextUtils.isEmpty(binding.etNoOfCoins.getText().toString().trim())) {
                    callAPIGetCoinPrice(false);
                }


            }
        });
    }

    /**
     * The currency names come from the currency string array, and the selected item's text is what
     * gets sent as the currency parameter.
     */
    private void setCurrencyType() {
        currencyArray = getResources().getStringArray(R.array.currency);
        currencyList = new ArrayList<>(Arrays.asList(currencyArray));
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(mContext, currencyList);
        // The listener is set before the adapter, so the selection made when the adapter is
        // attached also reaches it and can start the first quote.
        binding.spinnerCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // The label symbol depends only on the position: 0 gives US$, 1 gives EU€, and
                // position 2 or any later one gives CA$.
                if (i == 0) {
                    binding.title.setText(getResources().getString(R.string.label_live_ucc_price) + " US$ ");
                } else if (i == 1) {
                    binding.title.setText(getResources().getString(R.string.label_live_ucc_price) + " EU€ ");
                } else {
                    binding.title.setText(getResources().getString(R.string.label_live_ucc_price) + " CA$ ");
                }
                if (!TextUtils.isEmpty(binding.etNoOfCoins.getText().toString().trim())) {
                    if (asyncSearch != null) {
                        asyncSearch.cancel(true);
                    }
                    callAPIGetCoinPrice(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.spinnerCurrency.setAdapter(spinnerAdapter);
    }

    /**
     * Sends the selected currency, the trimmed coin count and type "buy". With loader false no
     * progress view is passed, so later quotes update silently.
     */
    private void callAPIGetCoinPrice(boolean loader) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("currency", binding.spinnerCurrency.getSelectedItem().toString());
        params.put("coins", binding.etNoOfCoins.getText().toString().trim());
        params.put("type", "buy");

        // The first price request always shows the progress view
        if (isFirstTime) {
            isFirstTime = false;
            loader = true;
        }
        new ApiCall(mContext, binding.coordinatorlayout, "https://app.example/service_web/ws/v1.0/general.getcoinprice", params,
                CoinPricePojo.class, false, loader ? binding.layoutProgress.llProgress : null, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                try {
                    if (isSuccess) {
                        CoinPricePojo pojo = (CoinPricePojo) response;
                        // The total shown here is later read back from the view as payment_amount
                        // in createEphemeralKey, so the amount charged follows the last quote
                        // received.
                        binding.tvTotalCost.setText(pojo.getData().getTotal());
                        binding.tvProcessingFees.setText(pojo.getData().getStripeFees());
                        binding.tvExchangePrice.setText(pojo.getData().getAdmin());
                        binding.tvPrice.setText(pojo.getData().getPerCoin());
                        adminCommission = pojo.getData().getAdminCommision();
                        Log.e("TAG", "onResult: adminCommission:: " + adminCommission);
                    } else {
                        // On failure the response is expected to be a CommonModel; a wrong type
                        // throws ClassCastException, which the catch below only prints.
                        CommonModel pojo = (CommonModel) response;
                        SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, pojo.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask task) {
                // Kept so that the next text change or currency change can cancel this request.
                asyncSearch = task;
            }


            @Override
            public void onCancelled() {

            }
        }, "POST");
    }


    private void setUpToolBar() {
        setSupportActionBar(binding.tbView.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(null);
        binding.tbView.tvTitle.setText(R.string.title_purchase_coin);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        //Make Payment
        if (requestCode == AddPaymentMethodActivityStarter.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            final AddPaymentMethodActivityStarter.Result result = AddPaymentMethodActivityStarter.Result.fromIntent(data);
            if (result instanceof AddPaymentMethodActivityStarter.Result.Success) {
                showDialog();
                final PaymentMethod paymentMethod = ((AddPaymentMethodActivityStarter.Result.Success) result).getPaymentMethod();
                paymentMethodId = paymentMethod.id;
                confirmPayment(clientSecret, paymentMethodId);
            }
        } else if (requestCode == PaymentMethodsActivityStarter.REQUEST_CODE) {
            final PaymentMethodsActivityStarter.Result result =
                    PaymentMethodsActivityStarter.Result.fromIntent(data);
            PaymentMethod paymentMethod = null;
            if (result != null) {
                paymentMethod = result.paymentMethod;
            }
            if (paymentMethod != null) {
                confirmPayment(clientSecret, paymentMethod.id);
            }
        } else {
            // Any other request code is taken as the result of stripe.confirmPayment; the outcome
            // is read from the returned PaymentIntent.
            stripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
                @Override
                public void onSuccess(@NonNull PaymentIntentResult paymentIntentResult) {
                    PaymentIntent paymentIntent = paymentIntentResult.getIntent();
                    switch (paymentIntent.getStatus()) {
                        // Only Succeeded and RequiresPaymentMethod are reported to the backend.
                        // Succeeded sends the intent id as the transaction id.
                        case Succeeded: {
                            // Payment completed successfully
                            Log.e("TAG", "Payment Success" + paymentIntent.getId());
                            checkStripeStatus("success", paymentIntent.getId(), "");
                            break;
                        }
                        case RequiresPaymentMethod: {
                            // Payment failed, requires a new payment method
                            Log.e("TAG", "Payment Failed " + paymentIntent.getLastPaymentError().getMessage());
                            // The error message is not sent to the backend; checkStripeStatus only
                            // shows it if the backend's reply has status false.
                            checkStripeStatus("fail", "", paymentIntent.getLastPaymentError().getMessage());
                            break;
                        }
                        case Canceled:
                            Log.e("TAG", "Payment status cancelled " + paymentIntent.getStatus());
                            break;
                        default:
                            // Payment status is unknown (can inspect paymentIntent.getStatus() for raw status value)
                            Log.e("TAG", "Payment status unknown " + paymentIntent.getStatus());
                            break;
                    }
                }

                @Override
                public void onError(@NonNull Exception e) {
                    // Payment request failed
                    Log.e("TAG", "Payment status onError " + e.getMessage());
                    e.printStackTrace();
                    checkStripeStatus("fail", "", e.getMessage());
                }

            });
            // The same result is also passed to the payment session.
            paymentSession.handlePaymentData(requestCode, resultCode, data);
        }
    }

    /**
     * Uses the displayed total and the entered coin count, so a quote should have arrived before
     * purchase is pressed. The user id is read from preferences and turned into a string by
     * concatenation.
     */
    private void createEphemeralKey() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("user_id", "" + PrefsUtil.with(MyApplication.getContext()).readInt("userid"));
        param.put("description", "For purchase coins");
        param.put("currency", binding.spinnerCurrency.getSelectedItem().toString());
        param.put("payment_amount", binding.tvTotalCost.getText().toString().trim());
        param.put("ucc_coins", binding.etNoOfCoins.getText().toString().trim());
        new ApiCall(MyApplication.getContext(), binding.coordinatorlayout, "https://app.example/service_web/ws/v1.0/stripe.createEphemeralKey", param,
                EphemeralKeyModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                try {
                    // Dismisses the dialog opened by the purchase click, whatever the outcome.
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (isSuccess) {
                        EphemeralKeyModel model = (EphemeralKeyModel) response;
                        if (model.isStatus()) {
                            // The client secret is stored for the later card confirmation, and the
                            // returned key object is wrapped in a key provider for the customer
                            // session. initPayment then starts the session whose listener opens
                            // the add-card screen.
                            clientSecret = model.getData().getClientSecret();
                            CustomerSession.initCustomerSession(mContext,
                                    new ExampleEphemeralKeyProvider(model.getData().getEchemeralKeyObj()));
                            initPayment();
                        } else {
                            CommonModel pojo = (CommonModel) response;
                            ToastMaster.showToastShort(MyApplication.getContext(), pojo.getMessage());
                        }
                    } else {
                        CommonModel pojo = (CommonModel) response;
                        ToastMaster.showToastShort(MyApplication.getContext(), pojo.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask task) {

            }

            @Override
            public void onCancelled() {

            }
        }, "POST");
    }

    /**
     * Sends the payment outcome, the transaction id (empty on failure) and the quoted admin
     * commission.
     */
    private void checkStripeStatus(String status, String transactionId, String errorMessage) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        param.put("status", status);
        param.put("transaction_id", transactionId);
        param.put("admin_commission",adminCommission);
        new ApiCall(mContext, binding.coordinatorlayout, "https://app.example/service_web/ws/v1.0/stripe.checkStripeStatus", param,
                CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                try {
                    CommonModel pojo = (CommonModel) response;
                    // On a true status the activity returns RESULT_OK to its caller and closes,
                    // then shows the backend's message as a toast.
                    if (pojo.isStatus()) {
                        setResult(RESULT_OK);
                        finish();
                        ToastMaster.showToastShort(mContext, pojo.getMessage());
                    } else {
                        SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask task) {

            }

            @Override
            public void onCancelled() {

            }
        }, "POST");
    }

    /**
     * Builds a new, non-cancelable progress dialog with a transparent background on every call;
     * the previous one is not dismissed here, so callers dismiss before or after as needed.
     */
    private void showDialog() {
        mDialog = new Dialog(mContext);
        mDialog.setTitle("");
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setContentView(R.layout.dialog_progress);
        mDialog.show();
    }

    @Override
    protected void onResume() {
        // Rearms the one-time launch of the add-card screen, so the next payment session that
        // stops communicating after a resume opens it again.
        isFirstTimeStripe=true;
        super.onResume();
    }
}
