/*
 * Screen that offers one in-app purchase. The buy button starts a purchase of "russian_all"
 * through BillingProcessor, and the activity finishes once the product is reported purchased. On
 * error code 101 or 102 the purchase is started again. Activity results go to the billing
 * processor first.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class Premium extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    Button buy;
    BillingProcessor bp;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);
        buy = findViewById(R.id.buy);

        // This activity is passed as the handler, so the callback methods below receive the
        // processor's events.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bp.purchase(Premium.this, "russian_all");
            }
        });

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        finish();
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Only these two codes start the purchase again; any other error is ignored.
        if (errorCode == 101 || errorCode == 102) {
            bp.purchase(this, "russian_all");

        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The dialog, if one was set, is dismissed only for results the billing processor does not
        // claim.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

}
