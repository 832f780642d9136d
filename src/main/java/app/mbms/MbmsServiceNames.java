package app.mbms;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.content.Context;
import android.os.Build;
import android.telephony.mbms.ServiceInfo;

import java.util.Locale;
import java.util.Set;

/**
 * 用于对MBMS ServiceInfo处理的工具类。
 */
public final class MbmsServiceNames {
    
    /**
     * 按当前系统语言选取服务名称，API 28以下返回null。
     */
    public static @Nullable CharSequence getLocalizedName(@NonNull Context ctx, @NonNull ServiceInfo info) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ServiceNameApi28.resolveLocalizedName(ctx,info);
        }
        return null;
    }
    
    /**
     * Kept in its own class so the API 28 ServiceInfo calls are only reached after the version
     * check in getLocalizedName.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static class ServiceNameApi28 {
        public static CharSequence resolveLocalizedName(Context ctx, ServiceInfo info) {
            Set<Locale> localeList = info.getNamedContentLocales();
            // Without named locales there is nothing to match, so no name is returned.
            if (localeList.isEmpty()) {
                return null;
            }
            String[] languageTags = new String[localeList.size()];
            int i = 0;
            for(Locale l:info.getNamedContentLocales()){
                languageTags[i]=l.toLanguageTag();
                i++;
            }
            // The match follows the user's configured locale preference order, not the order of
            // the tags. It is a device locale (the first one when none matches), so look up the
            // named locale of its language; none means no name.
            Locale result = ctx.getResources().getConfiguration().getLocales().getFirstMatch(languageTags);
            if (result == null) {
                return null;
            }
            if (localeList.contains(result)) {
                return info.getNameForLocale(result);
            }
            for (Locale named : localeList) {
                if (named.getLanguage().equals(result.getLanguage())) {
                    return info.getNameForLocale(named);
                }
            }
            return null;
        }
    }
}
