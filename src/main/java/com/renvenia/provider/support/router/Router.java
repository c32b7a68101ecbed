/*
 * Turns a RouterInfo into an Android Intent and fires it. route first calls buildIntent, which
 * requires a non-blank package name. buildIntent addresses the Intent by action, URI or component
 * according to the intent type, then adds categories, flags and typed extras, and hands nested
 * bundle extras to buildBundle. route then uses the start type to start an activity, send a
 * broadcast or start a service. It drops the request without notice when no Intent was built or
 * the platform raises ActivityNotFoundException or SecurityException.
 */
package com.renvenia.provider.support.router;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.renvenia.provider.core.app.AppConfig;
import com.renvenia.provider.dal.util.TextUtils2;
import com.renvenia.provider.dal.util.collection.CollectionUtils;

import java.util.List;

public class Router {

    /**
     * An unknown start type builds the Intent but delivers nothing. Only START_TYPE_ACTIVITY
     * checks that the Intent resolves first and adds FLAG_ACTIVITY_NEW_TASK, so it can launch from
     * a non-activity context; the internal variant starts the Intent exactly as built.
     */
    public static void route(Context context, RouterInfo routerInfo) {
        Intent intent = buildIntent(routerInfo);
        if (intent != null) {
            try {
                switch (routerInfo.getStartType()) {
                    case RouterInfo.START_TYPE_ACTIVITY:
                        PackageManager pm = context.getPackageManager();
                        // MATCH_DEFAULT_ONLY limits resolution to activities that declare the
                        // default category; when nothing matches, the launch is skipped without an
                        // exception.
                        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            // addFlags ORs onto whatever buildIntent set with setFlags, so the
                            // configured flags are kept.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case RouterInfo.START_TYPE_BROADCAST:        //broadcast
                        context.sendBroadcast(intent);
                        break;
                    case RouterInfo.START_TYPE_ACTIVITY_INTERNAL:        //internal activity
                        context.startActivity(intent);
                        break;
                    case RouterInfo.START_TYPE_SERVICE:
                        context.startService(intent);
                        break;
                    default:
                        break;
                }
            } catch (ActivityNotFoundException | SecurityException e) {

            }

        }
    }


    /**
     * Returns null for a null RouterInfo or a blank package name. Otherwise it always returns an
     * Intent, even for an unrecognised intent type, where only the action, categories, flags and
     * extras are applied.
     */
    private static Intent buildIntent(RouterInfo routerInfo) {
        if (routerInfo == null) {
            return null;
        }
        String packageName = routerInfo.getPackageName();
        String[] category = routerInfo.getCategory();
        Integer flags = routerInfo.getFlags();

        if (TextUtils2.isBlank(packageName)) {
            return null;
        }

        RouterInfo.ActionInfo actionInfo = routerInfo.getActionObject();
        // A missing ActionInfo becomes an empty action, so the blank checks below treat it the
        // same as no action.
        String action = actionInfo == null ? "" : actionInfo.getActionString();

        Intent intent = new Intent();
        if (!TextUtils2.isBlank(action)) {
            intent.setAction(action);
        }
        switch (routerInfo.getIntentType()) {
            case RouterInfo.ROUTER_TYPE_ACTION:
                if (TextUtils2.isBlank(action)) {
                    // With no action, the ACTION type falls back to the package's launcher Intent
                    // from PackageManager, replacing the still-empty Intent built above. If the
                    // package has no launcher entry, a bare Intent limited to the package is used.
                    intent = AppConfig.getInstance().getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        intent = new Intent();
                    }
                }
                intent.setPackage(packageName);
                break;
            case RouterInfo.ROUTER_TYPE_URI:
                intent.setData(Uri.parse(actionInfo.getActionUri()));
                intent.setPackage(packageName);
                break;
            case RouterInfo.ROUTER_TYPE_COMPONENT:
                String component = actionInfo.getComponentString();
                // The component string is used as the class name inside packageName; no separate
                // package restriction is set because the ComponentName already names the package.
                intent.setComponent(new ComponentName(packageName, component));
                break;
        }

        if (category != null) {
            for (String categoryString : category) {
                intent.addCategory(categoryString);
            }
        }

        // setFlags replaces any flags the Intent already had, including those of a launch Intent.
        // Null or non-positive flags leave them unchanged, so 0 keeps the launch Intent's own
        // flags.
        if (flags != null && flags > 0) {
            intent.setFlags(flags);
        }

        List<RouterInfo.PactData> args = routerInfo.getArgs();
        if (!CollectionUtils.isEmpty(args)) {
            // Each arg is converted by its vtype and parsed from text: key "count" with vtype
            // "int" and value "5" becomes the int extra 5. Unrecognised vtypes are skipped.
            for (RouterInfo.PactData pactData : args) {
                String vtype = pactData.getVtype();

                if (TextUtils2.equal(vtype, "string")) {
                    intent.putExtra(pactData.getKey(), pactData.getValue());
                } else if (TextUtils2.equal(vtype, "int")) {
                    intent.putExtra(pactData.getKey(), Integer.parseInt(pactData.getValue()));
                } else if (TextUtils2.equal(vtype, "boolean")) {
                    intent.putExtra(pactData.getKey(), Boolean.parseBoolean(pactData.getValue()));
                } else if (TextUtils2.equal(vtype, "long")) {
                    intent.putExtra(pactData.getKey(), Long.valueOf(pactData.getValue()));
                } else if (TextUtils2.equal(vtype, "bundle")) {
                    intent.putExtra(pactData.getKey(), buildBundle(pactData.getBundleValue()));
                }
            }
        }

        return intent;
    }


    /**
     * Builds the nested Bundle for a "bundle" arg. Only string, int and boolean entries are
     * handled here; any other vtype, including long or a further bundle, is ignored.
     */
    private static Bundle buildBundle(List<RouterInfo.PactData> pactDatas) {
        Bundle bundle = new Bundle();
        for (RouterInfo.PactData pactData : pactDatas) {
            String vtype = pactData.getVtype();
            if (TextUtils2.equal(vtype, "string")) {
                bundle.putString(pactData.getKey(), pactData.getValue());
            } else if (TextUtils2.equal(vtype, "int")) {
                bundle.putInt(pactData.getKey(), Integer.parseInt(pactData.getValue()));
            } else if (TextUtils2.equal(vtype, "boolean")) {
                bundle.putBoolean(pactData.getKey(), Boolean.parseBoolean(pactData.getValue()));
            }
        }
        return bundle;
    }

}
