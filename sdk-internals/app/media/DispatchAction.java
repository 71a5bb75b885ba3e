/*
 * Replays a reward callback (source, name, value) onto a target whose type is set by kind. Kinds 0
 * and 1 call onRewarded on a RewardListener or an AnalyticsTarget. Kind 2 and every other kind
 * send a one-way transaction with code 2 through a binder proxy.
 */
package app.media;

import android.os.Parcel;

public final class DispatchAction implements ListenerCall, ListenerAction, TargetCall {
  public final int kind;
  public final RewardItem source;
  public final String name;
  public final String value;

  public DispatchAction(RewardItem source, String name, String value, int kind) {
    this.kind = kind;
    this.source = source;
    this.name = name;
    this.value = value;
  }

  @Override
  public final void apply(Object target) {
    int kind = this.kind;
    RewardItem source = this.source;
    String value = this.value;
    String name = this.name;
    switch (kind) {
      case 0:
        ((RewardListener) target).onRewarded(source, name, value);
        return;
      case 1:
        ((AnalyticsTarget) target).onRewarded(source, name, value);
        return;
      case 2:
        {
          // Kind 2 needs a SimpleRewardItem source, rebuilt as a RewardParcel from its type and
          // amount; the default case writes the source itself. Name and value follow in both
          // cases.
          BinderProxy proxy = (RewardCallbackProxy) target;
          SimpleRewardItem item = (SimpleRewardItem) source;
          RewardParcel parcelable = new RewardParcel(item.type, item.amount);
          Parcel data = proxy.obtainRequest();
          ParcelUtil.writeTyped(data, parcelable);
          data.writeString(name);
          data.writeString(value);
          proxy.transactOneway(data, 2);
          return;
        }
      default:
        {
          BinderProxy proxy = (RewardReceiverProxy) target;
          Parcel data = proxy.obtainRequest();
          ParcelUtil.writeTyped(data, source);
          data.writeString(name);
          data.writeString(value);
          proxy.transactOneway(data, 2);
          return;
        }
    }
  }
}
