package com.torsarel.helper;

import android.arch.lifecycle.MutableLiveData;

import com.torsarel.constants.Constants;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONObject;

import timber.log.Timber;

public class SocketManager {
    private static final Object LOCK = new Object();
    private static SocketManager sInstance;
    public MutableLiveData<JSONObject> syncedApps = new MutableLiveData<>();
    private PublishSubject<SocketResponse> socketResponse = PublishSubject.create();
    public Observable<SocketResponse> publishSocketResponse = socketResponse.hide();

    private final Socket mSocket;

    private Emitter.Listener onConnecting;
    private Emitter.Listener onConnected;
    private Emitter.Listener onDisconnected;
    private Emitter.Listener onConnectionError;
    private Emitter.Listener onConnectionTimeout;
    private Emitter.Listener onInAppMessage;
    private Emitter.Listener onSyncApp;
    private Emitter.Listener onUpdatePasscode;

    private Emitter.Listener onRequestLiveLocation;
    private Emitter.Listener onStopLiveLocation;


    private SocketManager() {
        try {
            mSocket = IO.socket(Constants.socketUrl());
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        onConnecting = args -> {
            Timber.e("______________ Socket onConnecting");
            try {
                if (args != null && args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        socketResponse.onNext(new SocketResponse("connecting", (JSONObject) args[0]));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", args[0]);
                        socketResponse.onNext(new SocketResponse("connecting", jsonObject));
                    }
                } else {
                    socketResponse.onNext(new SocketResponse("connecting", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        onConnected = args -> {
            Timber.e("______________ Socket onConnected");
            try {
                if (args != null && args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        socketResponse.onNext(new SocketResponse("connect", (JSONObject) args[0]));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", args[0]);
                        socketResponse.onNext(new SocketResponse("connect", jsonObject));
                    }
                } else {
                    socketResponse.onNext(new SocketResponse("connect", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        onDisconnected = args -> {
            Timber.e("______________ Socket onDisconnected");
            try {
                System.out.print(args);
                if (args != null && args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        socketResponse.onNext(new SocketResponse("disconnect", (JSONObject) args[0]));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", args[0]);
                        socketResponse.onNext(new SocketResponse("disconnect", jsonObject));
                    }
                } else {
                    socketResponse.onNext(new SocketResponse("disconnect", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        onConnectionError = args -> {
            Timber.e("______________ Socket onConnectionError : %1s", args);
            try {
                System.out.print(args);
                if (args != null && args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        socketResponse.onNext(new SocketResponse("connect_error", (JSONObject) args[0]));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", args[0]);
                        socketResponse.onNext(new SocketResponse("connect_error", jsonObject));
                    }
                } else {
                    socketResponse.onNext(new SocketResponse("connect_error", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        onConnectionTimeout = args -> {
            Timber.e("______________ Socket onConnectionTimeout : %1s", args);
            try {
                System.out.print(args);
                if (args != null && args.length > 0) {
                    if (args[0] instanceof JSONObject) {
                        socketResponse.onNext(new SocketResponse("connect_timeout", (JSONObject) args[0]));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", args[0]);
                        socketResponse.onNext(new SocketResponse("connect_timeout", jsonObject));
                    }
                } else {
                    socketResponse.onNext(new SocketResponse("connect_timeout", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        onInAppMessage = args -> {
            Timber.e("______________ Socket onInAppMessage : %1s", args);
            try {
                System.out.print(args);
                if (args != null && args.length > 0) {
                    socketResponse.onNext(new SocketResponse("InAppMessage", (JSONObject) args[0]));
                } else {
                    socketResponse.onNext(new SocketResponse("InAppMessage", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        onSyncApp = args -> {
            Timber.e("______________ Socket onSyncApp : %1s", args);
            try {
                syncedApps.postValue((JSONObject) args[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        onUpdatePasscode = args -> {
            // The payload carries the passcode, so it is not logged
            Timber.e("______________ Socket onUpdatePasscode");
            try {
                System.out.print(args);
                if (args != null && args.length > 0) {
                    socketResponse.onNext(new SocketResponse("UpdatePasscode", (JSONObject) args[0]));
                } else {
                    socketResponse.onNext(new SocketResponse("UpdatePasscode", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        onRequestLiveLocation = args -> {
            Timber.e("______________ Socket onRequestLiveLocation : %1s", args);
            try {
                System.out.print(args);
                if (args != null && args.length > 0) {
                    socketResponse.onNext(new SocketResponse("RequestLiveLocation", (JSONObject) args[0]));
                } else {
                    socketResponse.onNext(new SocketResponse("RequestLiveLocation", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        onStopLiveLocation = args -> {
            Timber.e("______________ Socket onStopLiveLocation : %1s", args);
            try {
                System.out.print(args);
                if (args != null && args.length > 0) {
                    socketResponse.onNext(new SocketResponse("StopLiveLocation", (JSONObject) args[0]));
                } else {
                    socketResponse.onNext(new SocketResponse("StopLiveLocation", null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };


    }

    public static SocketManager getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new SocketManager();
                }
            }
        }
        return sInstance;
    }

    public void connect() {
        if (mSocket != null) {
            mSocket.connect();
            // The listeners stay on the socket, so a later connect must not add them again.
            if (!mSocket.listeners(Constants.SocketEvents.ON_CONNECTED).contains(onConnected)) listenForEvent();
        }
    }

    private void listenForEvent() {
        mSocket.on(Constants.SocketEvents.ON_CONNECTING, onConnecting);
        mSocket.on(Constants.SocketEvents.ON_CONNECTED, onConnected);
        mSocket.on(Constants.SocketEvents.ON_DISCONNECTED, onDisconnected);
        mSocket.on(Constants.SocketEvents.ON_CONNECTION_ERROR, onConnectionError);
        mSocket.on(Constants.SocketEvents.ON_CONNECTION_TIMEOUT, onConnectionTimeout);
        mSocket.on(Constants.SocketEvents.ON_IN_APP_MESSAGE, onInAppMessage);
        mSocket.on(Constants.SocketEvents.ON_SYNC_APPS, onSyncApp);
        mSocket.on(Constants.SocketEvents.ON_UPDATE_PASSCODE, onUpdatePasscode);

        mSocket.on(Constants.SocketEvents.ON_START_LOCATION_SERVICE, onRequestLiveLocation);
        mSocket.on(Constants.SocketEvents.ON_STOP_LOCATION_SERVICE, onStopLiveLocation);
    }

    public void disconnect() {
        if (mSocket != null && mSocket.connected()) {
            mSocket.disconnect();
        }
    }

    public void registerUser(String userID, String deviceID) {
        mSocket.emit(Constants.SocketEvents.REGISTER_USER, userID, deviceID);

    }
}
