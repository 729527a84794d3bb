package com.jalmetro.harvest.order.bean;

/**
 * Whether the user may take an order; its prompt is also sent back after an order update.
 */
public class OrderReceivingPermissionNetBean {

    public static class DatasBean {

        public static class PromptBean {
        }
    }
}
