package com.obvonia.usetool.ui.activities;

import com.obvonia.usetool.billing.PaymentType;

public class MegaPackPaymentActivity extends PackPaymentActivity {

    @Override
    protected PaymentType getPaymentType() {
        return PaymentType.MEGA_PACK;
    }
}
