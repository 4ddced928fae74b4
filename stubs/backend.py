"""Stand-in for the back end: python3 stubs/backend.py DEVICE=USER ..."""
import hashlib
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

owners = dict(arg.split('=') for arg in sys.argv[1:])


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        raw = self.rfile.read(int(self.headers['Content-Length']))
        user, body = self.headers['token'], json.loads(raw, parse_int=str)
        device, action = body.get('deviceId'), self.path.removeprefix('/user/devices/')
        err, data = 0, []
        if self.headers['sign'] != hashlib.md5(raw + user.encode()).hexdigest():
            err = 1
        elif action == 'devices_info':
            data = [{'deviceId': d} for d, u in owners.items() if u == user and device in (None, d)]
        elif action == 'existence_device':
            err = int(device not in owners)
        elif action not in ('transfer_device_auth', 'delete_devices') or owners.get(device) != user:
            err = 1
        elif action == 'delete_devices':
            del owners[device]
        else:
            owners[device] = body['userId']
        reply = json.dumps({'err': err, 'data': data}).encode()
        self.send_response(200)
        self.send_header('Content-Length', len(reply))
        self.end_headers()
        self.wfile.write(reply)


server = HTTPServer(('localhost', 0), Handler)
print(server.server_port, flush=True)
server.serve_forever()
