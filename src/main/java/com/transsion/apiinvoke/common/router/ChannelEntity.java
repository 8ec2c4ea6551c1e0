/*
 * Describes a channel: its name, the package and class that host it, the service names it carries
 * and whether it connects automatically. The factories build either remote channels with every
 * field given or local channels whose package and class are empty strings. isClientConnectChannel
 * and isInChannel classify a channel from its package and service list. Equality and hashing cover
 * name, package, class and autoConnect, but not the service list.
 */
package com.transsion.apiinvoke.common.router;

import java.util.Arrays;
import java.util.Objects;

public class ChannelEntity {
    public String channelName;
    public String packageName;
    public String className;
    public String[] channelService;
    /**
     * Defaults to true, so an entity built directly or through the four-argument factory connects
     * automatically.
     */
    public boolean autoConnect = true;

    public static ChannelEntity createChannel(String channelName, String packageName, String className, String[] channelService) {
        return createChannel(channelName, packageName, className, channelService, true);
    }

    public static ChannelEntity createLocalChannel(String channelName) {
        ChannelEntity channel = new ChannelEntity();
        channel.channelName = channelName;
        // The empty package is what makes isClientConnectChannel return false for every local
        // channel.
        channel.packageName = "";
        channel.className = "";
        channel.channelService = new String[]{};
        channel.autoConnect = true;
        return channel;
    }

    public static ChannelEntity createChannel(String channelName, String packageName, String className, String[] channelService, boolean autoConnect) {
        ChannelEntity channel = new ChannelEntity();
        channel.channelName = channelName;
        channel.packageName = packageName;
        channel.className = className;
        // The caller's array is stored by reference, so later edits to it show up here and in
        // isInChannel.
        channel.channelService = channelService;
        channel.autoConnect = autoConnect;
        return channel;
    }

    public static ChannelEntity createLocalChannel(String channelName, String[] channelService) {
        ChannelEntity channel = new ChannelEntity();
        channel.channelName = channelName;
        channel.packageName = "";
        channel.className = "";
        channel.channelService = channelService;
        channel.autoConnect = true;
        return channel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ChannelEntity that = (ChannelEntity) o;
        // channelService is left out, so two channels that differ only in their services are
        // equal.
        return autoConnect == that.autoConnect &&
                Objects.equals(channelName, that.channelName) &&
                Objects.equals(packageName, that.packageName) &&
                Objects.equals(className, that.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelName, packageName, className, autoConnect);
    }

    public boolean isClientConnectChannel() {
        // Example: package "com.a" with channelService null or {} gives true, and package "" gives
        // false whatever the services are. A null packageName with no services also gives true,
        // because "".equals(null) is false.
        return !"".equals(packageName) && (channelService == null || channelService.length == 0);
    }

    public boolean isInChannel(final String service) {
        // A null or empty service list matches no service.
        if (channelService == null || channelService.length == 0) {
            return false;
        }
        // Locks on the array object itself, so this excludes only other code that synchronizes on
        // the same array.
        synchronized (channelService) {
            for (String s : channelService) {
                if (s.equals(service)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public String toString() {
        return "ChannelEntity{" +
                "channelName='" + channelName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", className='" + className + '\'' +
                ", channelService=" + Arrays.toString(channelService) +
                ", autoConnect=" + autoConnect +
                '}';
    }
}
