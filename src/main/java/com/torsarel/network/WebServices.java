package com.torsarel.network;

import com.torsarel.network.models.DeviceInfo;
import com.torsarel.network.models.ResponseHandler;
import com.torsarel.network.models.SyncApps;
import com.torsarel.network.models.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WebServices {
    @POST("MobileAppService.php?Service=RegisterDevice")
    Call<ResponseHandler> registerDevice(@Body DeviceInfo deviceInfo);

    @POST("MobileAppService.php?Service=Login")
    Call<ResponseHandler> login(@Body User user);

    @POST("MobileAppService.php?Service=SyncApps")
    Call<ResponseHandler> syncApps(@Body SyncApps syncApps);

    @POST("MobileAppService.php?Service=SyncDeviceToken")
    Call<ResponseHandler> syncDeviceToken(@Body DeviceInfo deviceInfo);


    @POST("MobileAppService.php?Service=SyncLocation")
    Call<ResponseHandler> syncLocation(@Body DeviceInfo deviceInfo);
}
