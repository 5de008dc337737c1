package com.intuit.instantreturn.snap;
import android.content.Intent;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.view.activity.TaxFormsActivity;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.ScenarioVO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class DbgPathTmpTest {
    @Test public void t() throws Exception {
        com.sun.net.httpserver.HttpServer stub = BackendStub.start(BackendStub.DEFAULT_PORT, java.nio.file.Files.createTempDirectory("stub"));
        try {
        AppDriver d = new AppDriver();
        InstantReturn app = (InstantReturn) d.app;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(16000, 0));
        IRAuthVO auth = new IRAuthVO(); auth.setUserid("p"); auth.setPassword("Secret123"); auth.setEmail("p@example.com");
        auth.copyDataFromAuthResult(app.getIrServiceAccessor().signUpUser(auth)); app.setAuthVO(auth);
        ScenarioVO sc = new ScenarioVO(); sc.setSingle(true); app.setScenarioVO(sc);
        d.start(new Intent(app, TaxFormsActivity.class));
        System.out.println("DBG1 " + d.screen());
        android.widget.ListView lv = d.top().findViewById(android.R.id.list);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0); d.settle();
        System.out.println("DBG2 " + d.screen());
    } finally { stub.stop(0); }
    }
}
