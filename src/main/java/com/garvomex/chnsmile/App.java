/*
 * Prepares process-wide services at launch: the utility library, whose app reference Router and
 * SystemUtils use, and ARouter with its built-in route group added by hand.
 */
package com.garvomex.chnsmile;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.blankj.utilcode.util.Utils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ARouter.init(this);
        // 没有 ARouter 的 Gradle 插件，也无法扫描 dex，自带的路由组（Autowired 服务）在这里手动注册
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
    }
}
