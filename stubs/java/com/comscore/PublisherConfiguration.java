// Stand-in for comScore's PublisherConfiguration: holds the publisher id and secret.
package com.comscore;

public class PublisherConfiguration {
    private final String publisherId;
    private final String publisherSecret;

    private PublisherConfiguration(Builder builder) {
        publisherId = builder.publisherId;
        publisherSecret = builder.publisherSecret;
    }

    @Override
    public String toString() {
        return "publisherId=" + publisherId + (publisherSecret != null ? ", with secret" : "");
    }

    public static class Builder {
        private String publisherId;
        private String publisherSecret;

        public Builder publisherId(String id) {
            publisherId = id;
            return this;
        }

        public Builder publisherSecret(String secret) {
            publisherSecret = secret;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
