// Stand-in for the maker's SPI SDK interface com.transsion.spi.common.IDataBaseUpgradeSpi (not
// served): modules implementing it are told when the health database moves between versions.
package com.transsion.spi.common;

import android.content.Context;

public interface IDataBaseUpgradeSpi {
    void onMigrate(Context context, int from, int to);
}
