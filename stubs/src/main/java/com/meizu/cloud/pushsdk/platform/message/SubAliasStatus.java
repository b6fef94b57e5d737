// Stand-in for the Meizu push SDK's SubAliasStatus (com.meizu.cloud.pushsdk): a status handed to the receiver.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
