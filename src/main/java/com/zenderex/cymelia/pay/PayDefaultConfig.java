/*
 * Payment parameters kept in fields inherited from PayConfig and filled only by the protected
 * constructor from a PayBuilder. A builder starts empty or from createNew, a copy of an existing
 * config; setters then override single fields and build() makes a new config. Subclasses such as
 * LetvPayConfig reuse the constructor through super(builder) and the builder through inheritance.
 * Fields never set stay null.
 */
package com.zenderex.cymelia.pay;

import cymelia.callback.ResultCallback;

/**
 *支付相关参数 
 */
public class PayDefaultConfig extends PayConfig{
	protected PayDefaultConfig(PayBuilder builder) {
		this.orderNumber = builder.orderNumber;
		this.productPrice = builder.productPrice;
		this.productId = builder.productId;
		this.productName = builder.productName;
		this.productDesc = builder.productDesc;
		this.mPayCallback = builder.mPayCallback;
	}
	
	public static class PayBuilder{
		private String orderNumber;
		/**
		 * Kept as text and passed on unchanged; it is not parsed or checked here.
		 */
		private String productPrice;
		private String productId;
		private String productName;
		private String productDesc;
		private ResultCallback mPayCallback;
		
		/**
		 * Copies every field, including the callback reference, so both configs report to the same
		 * callback object.
		 */
		public PayBuilder createNew(PayDefaultConfig payConfig) {
			this.orderNumber = payConfig.orderNumber;
			this.productPrice = payConfig.productPrice;
			this.productId = payConfig.productId;
			this.productName = payConfig.productName;
			this.productDesc = payConfig.productDesc;
			this.mPayCallback = payConfig.mPayCallback;
			return this;
		}
		
        public PayBuilder setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public PayBuilder setProductPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public PayBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }
        
        public PayBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public PayBuilder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public PayBuilder setPayCallback(ResultCallback payCallback) {
            this.mPayCallback = payCallback;
            return this;
        }
        
        /**
         * For example, new PayBuilder().createNew(a).setProductPrice("6.00").build() gives a
         * config equal to a except for its price.
         */
        public PayDefaultConfig build() {
            return new PayDefaultConfig(this);
        }
	}
}
