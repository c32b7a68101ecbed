package com.dalsaria.statistics.aop;

import android.support.annotation.Keep;
import android.view.View;

import com.dalsaria.statistics.bean.DataBean;
import com.dalsaria.euthenia.util.log.Logger;
import com.dalsaria.statistics.config.StatisticsConfig;
import com.dalsaria.statistics.upload.StatisticsDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

@Keep
public class InterceptClickAOP {

    public static InterceptClickAOP ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    private long lastClick;
    private View lastView;

    private final String TAG = InterceptClickAOP.class.getSimpleName();
    private final static int TIME_INTERVAL = 500;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new InterceptClickAOP();
    }

    public static InterceptClickAOP aspectOf() {
        InterceptClickAOP aop = ajc$perSingletonInstance;
        if (aop == null) {
            throw new NoAspectBoundException("com.dalsaria.statistics.aop.InterceptClickAOP", ajc$initFailureCause);
        }
        return aop;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Keep
    public void clickFilterHook(JoinPoint joinPoint) {

        Logger.info(TAG, "clickFilterHook");

        Object[] args = ((ProceedingJoinPoint) joinPoint).getArgs();

        if (args.length == 0) {
            return;
        }

        try {

            View obj = (View)args[0];

            if (obj == lastView && System.currentTimeMillis() - lastClick < TIME_INTERVAL) {
                return;
            }

            lastView = obj;
            lastClick = System.currentTimeMillis();

            final Object data = lastView.getTag(StatisticsConfig.getDataParamTagId());
            final Object topic = lastView.getTag(StatisticsConfig.getTopicTagId());

            if(topic instanceof String && data instanceof DataBean){
                StatisticsDispatcher.getInstance().uploadInBatches(lastView.getContext(),(String) topic, (DataBean) data);
            }else if(data != null || topic != null){
                Logger.info(TAG,"upload data or topic type error");
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
