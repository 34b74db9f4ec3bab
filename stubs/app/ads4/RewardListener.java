// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Told when a rewarded ad has loaded and when it grants its reward.
package app.ads4;

public interface RewardListener {
    void onRewardedAdLoaded();

    void onRewarded(RewardItem rewardItem);
}
