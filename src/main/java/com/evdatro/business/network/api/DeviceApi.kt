/*
 * Declares the device and alert endpoints as Retrofit calls: each is a POST whose headers come
 * from the caller's map and whose body is a request object. Each yields a Call of BaseData that
 * does nothing until enqueued or executed, for example through suspendRequest.
 */
package com.evdatro.business.network.api

import com.evdatro.base.network.UrlHostAnnotation
import com.evdatro.business.alert.AlertDetailInfo
import com.evdatro.business.device.AddDeviceData
import com.evdatro.business.device.DeviceDataDetailInfo
import com.evdatro.business.network.BaseData
import com.evdatro.business.network.requestbody.AlertRequestBody
import com.evdatro.business.network.requestbody.DeviceListRequestBody
import com.evdatro.business.network.requestbody.DeviceRequestBody
import com.evdatro.business.network.requestbody.HistoryDataRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

@UrlHostAnnotation(hostAddress = "https://app.example/server/api/")
interface DeviceApi {

    /**
     * Reply data is a list of AddDeviceData.
     */
    @POST("device/addDevice")
    fun addDevice(
        @HeaderMap header: Map<String, String>,
        @Body body: DeviceRequestBody,
    ): Call<BaseData<List<AddDeviceData>>>

    /**
     * Unbinds the device given in the body; reply data is untyped.
     */
    @POST("device/unBindDevice")
    fun deleteDevice(
        @HeaderMap header: Map<String, String>,
        @Body body: DeviceRequestBody,
    ): Call<BaseData<Any>>

    /**
     * Uses the same body type as add and delete; data untyped.
     */
    @POST("device/update")
    fun updateDevice(
        @HeaderMap header: Map<String, String>,
        @Body body: DeviceRequestBody,
    ): Call<BaseData<Any>>

    /**
     * Takes the list body and yields DeviceDataDetailInfo items.
     */
    @POST("device/list")
    fun getDeviceList(
        @HeaderMap header: Map<String, String>,
        @Body body: DeviceListRequestBody
    ): Call<BaseData<List<DeviceDataDetailInfo>>>


    /**
     * Detail also arrives as a list, not a single object.
     */
    @POST("device/detail")
    fun getDeviceInfo(
        @HeaderMap header: Map<String, String>,
        @Body body: DeviceRequestBody,
    ): Call<BaseData<List<DeviceDataDetailInfo>>>

    /**
     * The alert list reuses the device list body type.
     */
    @POST("deviceAlert/list")
    fun getAlertList(
        @HeaderMap header: Map<String, String>,
        @Body body: DeviceListRequestBody
    ): Call<BaseData<List<AlertDetailInfo>>>


    /**
     * Alert add, update, detail and delete all take AlertRequestBody.
     */
    @POST("deviceAlert/addAlert")
    fun addAlert(
        @HeaderMap header: Map<String, String>,
        @Body body: AlertRequestBody,
    ): Call<BaseData<Any>>

    @POST("deviceAlert/update")
    fun updateAlertDetail(
        @HeaderMap header: Map<String, String>,
        @Body body: AlertRequestBody,
    ): Call<BaseData<Any>>

    /**
     * Detail by id comes back as a list of AlertDetailInfo.
     */
    @POST("deviceAlert/detail")
    fun getAlertDetailById(
        @HeaderMap header: Map<String, String>,
        @Body body: AlertRequestBody,
    ): Call<BaseData<List<AlertDetailInfo>>>

    @POST("deviceAlert/deleteAlert")
    fun deleteAlert(
        @HeaderMap header: Map<String, String>,
        @Body body: AlertRequestBody,
    ): Call<BaseData<Any>>

    /**
     * History uses the listData path and returns device detail items.
     */
    @POST("device/listData")
    fun getHistoryData(
        @HeaderMap header: Map<String, String>,
        @Body body: HistoryDataRequestBody,
    ): Call<BaseData<List<DeviceDataDetailInfo>>>

}
