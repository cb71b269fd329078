/*
 * Holds the bag name and price text views of one row.
 */
package com.bralavia.cashier.view.activity.shopping;

import android.widget.TextView;

public class ViewHolders {
    public TextView bagName;
    public TextView bagPrice;
}
