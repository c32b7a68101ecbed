/*
 * Abstract base combining the init config and strategy provider contracts.
 */
package com.dalsaria.payment.base;

public abstract class InitPay implements IJumpInit, IJumpStrategyName {

}
