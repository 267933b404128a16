#!/usr/bin/env python3
"""Stand-in for the music site's catalogue server, which can't be had here.

Answers every path of src/main/java/com/allator/fanskpop/rest/API.java as JSON, computed from
catalogue.json beside this file and the request's query values: `top` limits counts, `id`,
`artistid`, `albumid`, `playlistid` and `genreid` select, `q` matches names. Songs come in the
order of their rank. Image and mp3 URLs point at this server's own address (it serves no media).

    python3 stubs/catalogue_server.py [port]     (default 8089, on 127.0.0.1)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalogue.json")) as f:
    DATA = json.load(f)


def find(kind, key):
    return next((x for x in DATA[kind] if x["id"] == key), None)


def answer(path, query, base):
    """The answer to one request, or None for a path the API doesn't have."""
    value = lambda key: query.get(key, [None])[0]
    top = int(value("top")) if value("top") else None
    limit = lambda items: items[:top] if top is not None else items
    matches = lambda x: (value("q") or "").lower() in x["name"].lower()

    def item(x):
        shown = {"id": x["id"], "name": x["name"], "image": f"{base}/media/{x['id']}.png"}
        if "url" in x:
            shown["url"] = base + x["url"]
        return shown

    def song(s):
        return {"id": s["id"], "song": s["name"], "artist": find("artists", s["artistid"])["name"],
                "album": find("albums", s["albumid"])["name"], "image": f"{base}/media/{s['albumid']}.png",
                "mp3": f"{base}/media/{s['id']}.mp3"}

    def songs(keep):
        return limit([song(s) for s in sorted(DATA["songs"], key=lambda s: s["rank"]) if keep(s)])

    def items(kind, keep=lambda x: True):
        return limit([item(x) for x in DATA[kind] if keep(x)])

    artist = find("artists", value("id"))
    playlist = find("playlists", value("playlistid")) or {"songs": []}
    genre_artists = [a["id"] for a in DATA["artists"] if a["genreid"] == value("genreid")]
    routes = {
        "/artists.json": lambda: {"results": items("artists")},
        "/artists-top.json": lambda: {"results": limit([item(a) for a in sorted(DATA["artists"], key=lambda a: a["rank"])])},
        "/artist.json": lambda: {"result": artist and item(artist)},
        "/albums.json": lambda: {"results": items("albums", lambda a: a["artistid"] == value("artistid"))},
        "/artist-songs.json": lambda: {"results": songs(lambda s: s["artistid"] == value("artistid"))},
        "/album-songs.json": lambda: {"results": songs(lambda s: s["albumid"] == value("albumid"))},
        "/song-detail.json": lambda: {"results": songs(lambda s: s["id"] == value("id"))},
        "/playlist.json": lambda: {"results": items("playlists")},
        "/playlist-songs.json": lambda: {"results": limit([song(find("songs", s)) for s in playlist["songs"]])},
        "/genres.json": lambda: {"results": items("genres")},
        "/genre-artists-songs.json": lambda: {"artists": items("artists", lambda a: a["id"] in genre_artists),
                                              "songs": songs(lambda s: s["artistid"] in genre_artists)},
        "/top.json": lambda: {"results": songs(lambda s: True)},
        "/full-search.json": lambda: {"artists": items("artists", matches), "albums": items("albums", matches),
                                      "songs": songs(matches)},
        "/wdg-ads-list.json": lambda: {"results": items("ads")},
        "/ad-list.json": lambda: {"results": items("apps")},
        "/upgrade.admin": lambda: {"upgrade": DATA["upgrade"]},
    }
    return routes[path]() if path in routes else None


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        url = urlsplit(self.path)
        body = answer(url.path, parse_qs(url.query), f"http://{self.headers['Host']}")
        data = json.dumps(body).encode()
        self.send_response(404 if body is None else 200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
