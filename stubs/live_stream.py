# Stand-in for the stream server, http://stream.example:8809/live, which can't be reached here:
# to each listener, an endless WAV of a 440 Hz tone in real time.
import math, struct, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

# 0.1 s of 16-bit mono PCM at 8 kHz, 44 whole periods.
TONE = b''.join(struct.pack('<h', int(8000 * math.sin(math.pi * i * 0.11))) for i in range(800))
HEADER = b'RIFF\xff\xff\xff\xffWAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 16000, 2, 16) + b'data\xff\xff\xff\xff'


class Live(BaseHTTPRequestHandler):
    def do_GET(self):
        self.send_response(200)
        self.end_headers()
        try:
            self.wfile.write(HEADER)
            while True:
                self.wfile.write(TONE)
                time.sleep(0.1)
        except OSError:
            pass


ThreadingHTTPServer(('localhost', 8809), Live).serve_forever()
