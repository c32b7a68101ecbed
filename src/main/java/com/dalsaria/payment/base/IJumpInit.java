/*
 * Supplies the InitDefaultConfig object used for initialisation.
 */
package com.dalsaria.payment.base;

import com.zenderex.cymelia.init.InitDefaultConfig;

public interface IJumpInit {

    InitDefaultConfig provideInitConfig();
}
